package app.post.links;

import android.os.Build;

import kotlin.jvm.internal.Intrinsics;

import java.io.File;
import java.nio.charset.Charset;
import java.util.Locale;
import java.util.regex.Pattern;

import p0.k.e.o;
import p0.k.e.r;

import y0.b0;
import y0.c0;
import y0.g0_2;
import y0.i0;
import y0.j0;

/**
 * Request-body helpers that share one multipart/form-data media type, plus the common fields every
 * JSON request carries.
 */
public final class RequestUtilsKt {
    public static final b0 multipartType = b0.a.b("multipart/form-data");

    /**
     * Builds a form part named name whose filename is the file's own name, so the server sees the
     * on-disk name, not the field name.
     */
    public static final c0.c makeMultipartBody(File file, String name) {
        Intrinsics.checkNotNullParameter(file, "$this$makeMultipartBody");
        Intrinsics.checkNotNullParameter(name, "name");
        b0 mtType = multipartType;
        Intrinsics.checkNotNullParameter(file, "$this$asRequestBody");
        g0_2 fileBody = new g0_2(file, mtType);
        return c0.c.b(name, file.getName(), fileBody);
    }

    public static final j0 makeRequestBody(String text) {
        Intrinsics.checkNotNullParameter(text, "$this$makeRequestBody");
        b0 mtType = multipartType;
        Intrinsics.checkNotNullParameter(text, "$this$toRequestBody");
        Charset charset = g0.d0.a.a;
        // If the media type declares no charset, "; charset=utf-8" is appended so the sent type
        // names one. A declared charset is used to encode the text instead.
        if (mtType != null) {
            Pattern pattern = b0.d;
            Charset mediaCharset = mtType.a(null);
            if (mediaCharset == null) {
                b0.a companion = b0.f_3;
                mtType = b0.a.b(mtType + "; charset=utf-8");
            } else {
                charset = mediaCharset;
            }
        }
        byte[] bytes = text.getBytes(charset);
        Intrinsics.checkNotNullExpressionValue(bytes, "(this as java.lang.String).getBytes(charset)");
        int length = bytes.length;
        Intrinsics.checkNotNullParameter(bytes, "$this$toRequestBody");
        y0.p0.c.c(bytes.length, 0, length);
        // The whole encoded array is sent, starting at offset 0 and using every byte.
        return new i0(bytes, mtType, length, 0);
    }

    public static final void addBaseRequestParameters(r jsonObject, String uuid) {
        Intrinsics.checkNotNullParameter(jsonObject, "$this$addBaseRequestParameters");
        Intrinsics.checkNotNullParameter(uuid, "uuid");
        // Formatted as "<device>, <model>", with a comma and space between the two build values.
        String deviceType = Build.DEVICE + ", " + Build.MODEL;
        // The language comes from the default locale at the time of the call, so a locale change
        // only shows up on later requests.
        Locale locale = Locale.getDefault();
        Intrinsics.checkNotNullExpressionValue(locale, "Locale.getDefault()");
        String language = locale.getLanguage();
        o langElement = jsonObject.c(language);
        jsonObject.a.put("lang", langElement);
        o jsonElement = jsonObject.c(uuid);
        jsonObject.a.put("uuid", jsonElement);
        o jsonElement2 = jsonObject.c("Android");
        jsonObject.a.put("os", jsonElement2);
        o jsonElement3 = jsonObject.c("production");
        jsonObject.a.put("environment", jsonElement3);
        o jsonElement4 = jsonObject.c(deviceType);
        jsonObject.a.put("deviceType", jsonElement4);
    }
}
