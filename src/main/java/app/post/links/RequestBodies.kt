package app.post.links

import com.google.gson.JsonObject
import okhttp3.MultipartBody
import okhttp3.RequestBody
import java.io.File

/**
 * Extension forms of the helpers in RequestUtilsKt, for Kotlin callers.
 */
fun File.makeMultipartBody(name: String): MultipartBody.Part = RequestUtilsKt.makeMultipartBody(this, name)

fun String.makeRequestBody(): RequestBody = RequestUtilsKt.makeRequestBody(this)

fun JsonObject.addBaseRequestParameters(uuid: String) = RequestUtilsKt.addBaseRequestParameters(this, uuid)
