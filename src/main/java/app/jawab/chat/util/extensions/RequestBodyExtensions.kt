package app.jawab.chat.util.extensions

import okhttp3.MediaType.Companion.toMediaType
import okhttp3.MultipartBody
import okhttp3.RequestBody
import okhttp3.RequestBody.Companion.asRequestBody
import okhttp3.RequestBody.Companion.toRequestBody
import java.io.File

/*
 * Multipart helpers for the upload calls: both sides use the one multipart/form-data media type, as
 * app.post.links.RequestUtilsKt (left out as a second copy) does.
 */

private val multipartType = "multipart/form-data".toMediaType()

/** A form part named name whose filename is the file's own name, so the server sees the on-disk name. */
fun File.makeMultipartPart(name: String): MultipartBody.Part =
    MultipartBody.Part.createFormData(name, this.name, asRequestBody(multipartType))

/** The text as a form-data body (OkHttp adds "; charset=utf-8" to the type). */
fun String.makeRequestBody(): RequestBody = toRequestBody(multipartType)
