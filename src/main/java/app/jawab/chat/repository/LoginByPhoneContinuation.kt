/*
 * Requests a one-time code for a phone number, emitting Loading, then the duration from the
 * response, or an Error on any exception.
 */
package app.jawab.chat.repository

import app.jawab.chat.util.Logger
import app.jawab.chat.util.Result
import com.google.gson.JsonObject
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.flow

fun RegisterRepository.loginByPhone(phone: String, countryCode: String): Flow<Result<Long>> = flow {
    emit(Result.Loading)
    Logger.log("phone: ${phone}, countryCode: ${countryCode}")
    try {
        val data = JsonObject()
        // The body joins the stored UUID with the phone, its country and fixed OS and environment
        // values.
        data.addProperty("uuid", preferences.getUUID())
        data.addProperty("phone", phone)
        data.addProperty("phone_country", countryCode)
        data.addProperty("mobile_os", "android")
        data.addProperty("env", "prod")

        val userObject = authApiService.requestOTPTemp(data)
        // A missing result or duration yields 0.
        val duration = userObject.result?.duration?: 0L
        emit(Result.Success(duration))
    } catch (e: Exception) {
        emit(Result.Error(e))
    }
}
