@file:JvmName("JawabUtilsKt")
@file:JvmMultifileClass

package app.jawab.chat.utils

import android.os.Build
import com.google.gson.JsonObject
import java.util.Locale

/*
 * Request helpers of the JawabUtilsKt facade. The common fields are those of
 * app.post.links.RequestUtilsKt.addBaseRequestParameters (left out of the build as a second copy):
 * the device language at the time of the call, the caller's uuid, the OS, the environment and
 * "<device>, <model>".
 */

/**
 * Adds the fields every JSON request carries; uuid is whatever the caller identifies itself with
 * (mostly AppPreferences.getUUID()).
 */
@JvmName("addBaseRequestParamsTo")
fun JsonObject.addBaseRequestParams(uuid: String?) {
    addProperty("lang", Locale.getDefault().language)
    addProperty("uuid", uuid)
    addProperty("os", "Android")
    addProperty("environment", "production")
    addProperty("deviceType", Build.DEVICE + ", " + Build.MODEL)
}

/** The same as [JsonObject.addBaseRequestParams], for callers that pass the object; Java calls this one. */
fun addBaseRequestParams(params: JsonObject, uuid: String?) = params.addBaseRequestParams(uuid)

/** The text with every whitespace character removed ("+966 55 1" becomes "+966551", "@ name" becomes "@name"). */
fun String.removeWhiteSpace(): String = replace(Regex("\\s"), "")
