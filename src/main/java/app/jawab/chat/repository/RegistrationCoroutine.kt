/*
 * Registers the device anonymously on first run, reporting Loading and then Success or Error to
 * the collector. If the local user table already holds rows, it succeeds without a network call.
 * Otherwise it sends the stored UUID with an encrypted copy, then saves the returned token and
 * broadcast settings before logging an event.
 */
package app.jawab.chat.repository

import android.os.Bundle
import app.jawab.chat.util.Result
import app.jawab.chat.utils.toJson
import com.google.gson.JsonObject
import kotlinx.coroutines.flow.FlowCollector

class RegistrationCoroutine(private val repository: RegisterRepository) {

    suspend operator fun invoke(flow: FlowCollector<Result<Boolean?>>) {
        flow.emit(Result.Loading)
        try {
            // Any stored user counts as already registered. A null list from the DAO throws, and
            // the catch reports it as an Error.
            if (repository.userDAO.getAllUsers()!!.size > 0) {
                flow.emit(Result.Success(true))
            } else {
                val serverResponse =
                    repository.authApiService.registerAnonymous(JsonObject().apply {
                        addProperty("uuid", repository.preferences.getUUID())
                        addProperty("token", repository.encryptUuid(repository.preferences.getUUID()))
                        addProperty("mobile_os", "android")
                    })
                // The token is stored as type and token joined by a space, such as "Bearer abc".
                // If authTokenInfo is missing, this becomes "null null".
                repository.preferences.setString(
                    "TOKEN_ACCESS",
                    "${serverResponse.authTokenInfo?.token_type} ${serverResponse.authTokenInfo?.access_token}"
                )
                repository.preferences.setString(
                    "BROADCAST",
                    serverResponse.authTokenInfo?.broadcasting?.toJson().toString()
                )

                repository.eventLogger.logEvent(
                    "new_anonymous",
                    Bundle()
                )

                flow.emit(Result.Success(true))
            }
        } catch (ex: Exception) {
            flow.emit(Result.Error(ex))
        }
    }
}
