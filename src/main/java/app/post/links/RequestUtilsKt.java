/*
 * Helpers that build OkHttp request parts and add common fields to a JSON request. A file becomes
 * a multipart form part. Text becomes a request body whose media type always carries a charset. A
 * Gson object gets the device language, the given uuid, the platform, a fixed environment and a
 * device description.
 */
package app.post.links;

import android.os.Build;

import kotlin.jvm.internal.Intrinsics;

import java.io.File;
import java.nio.charset.Charset;
import java.util.Locale;
import java.util.regex.Pattern;

import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonPrimitive;

import kotlin.text.Charsets;

import okhttp3.MediaType;
import okhttp3.MultipartBody;
import okhttp3.RequestBody;

public final class RequestUtilsKt {
    /**
     * Shared media type for both file parts and text bodies; it declares no charset, so
     * makeRequestBody adds one.
     */
    public static final MediaType multipartType = MediaType.get("multipart/form-data");

    public static final MultipartBody.Part makeMultipartBody(File file, String name) {
        Intrinsics.checkNotNullParameter(file, "$this$makeMultipartBody");
        Intrinsics.checkNotNullParameter(name, "name");
        MediaType mtType = multipartType;
        Intrinsics.checkNotNullParameter(file, "$this$asRequestBody");
        RequestBody fileBody = RequestBody.create(file, mtType);
        // name is the form field and the file's own name is sent as the part's filename; OkHttp
        // reads the file when the body is written, not here.
        return MultipartBody.Part.createFormData(name, file.getName(), fileBody);
    }

    public static final RequestBody makeRequestBody(String text) {
        Intrinsics.checkNotNullParameter(text, "$this$makeRequestBody");
        MediaType mtType = multipartType;
        Intrinsics.checkNotNullParameter(text, "$this$toRequestBody");
        Charset charset = Charsets.UTF_8;
        // When the media type has no charset, utf-8 is appended and used, so multipart/form-data
        // becomes multipart/form-data; charset=utf-8; if a charset were already present, it would
        // be used to encode instead.
        if (mtType != null) {
            Charset mediaCharset = mtType.charset(null);
            if (mediaCharset == null) {
                mtType = MediaType.get(mtType + "; charset=utf-8");
            } else {
                charset = mediaCharset;
            }
        }
        byte[] bytes = text.getBytes(charset);
        Intrinsics.checkNotNullExpressionValue(bytes, "(this as java.lang.String).getBytes(charset)");
        int length = bytes.length;
        Intrinsics.checkNotNullParameter(bytes, "$this$toRequestBody");
        // Offset 0 and the full byte length send all the encoded text, and an empty string gives
        // an empty body.
        return RequestBody.create(bytes, mtType, 0, length);
    }

    public static final void addBaseRequestParameters(JsonObject jsonObject, String uuid) {
        Intrinsics.checkNotNullParameter(jsonObject, "$this$addBaseRequestParameters");
        Intrinsics.checkNotNullParameter(uuid, "uuid");
        String deviceType = Build.DEVICE + ", " + Build.MODEL;
        Locale locale = Locale.getDefault();
        Intrinsics.checkNotNullExpressionValue(locale, "Locale.getDefault()");
        String language = locale.getLanguage();
        JsonElement langElement = new JsonPrimitive(language);
        // JsonObject.add replaces a member with the same key, so calling this twice on one object
        // leaves one set of these five fields.
        jsonObject.add("lang", langElement);
        JsonElement jsonElement = new JsonPrimitive(uuid);
        jsonObject.add("uuid", jsonElement);
        JsonElement jsonElement2 = new JsonPrimitive("Android");
        jsonObject.add("os", jsonElement2);
        JsonElement jsonElement3 = new JsonPrimitive("production");
        jsonObject.add("environment", jsonElement3);
        JsonElement jsonElement4 = new JsonPrimitive(deviceType);
        jsonObject.add("deviceType", jsonElement4);
    }
}
