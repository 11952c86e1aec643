/*
 * Checks an SMS code against the stored device UUID and saves the returned access token in
 * preferences. It reports Loading, then Success with the token info or Error.
 */
package app.jawab.chat.repository

import app.jawab.chat.model.network.RegisterAndSMSValidationNetworkModel
import app.jawab.chat.util.Result
import com.google.gson.JsonObject
import kotlinx.coroutines.flow.FlowCollector

class SmsVerificationCoroutine(
    private val repository: RegisterRepository,
    val code: String?
) {

    suspend operator fun invoke(flow: FlowCollector<Result<RegisterAndSMSValidationNetworkModel.AuthTokenInfo?>>) {
        flow.emit(Result.Loading)
        try {
            val jsonObject = JsonObject().apply {
                addProperty("uuid", repository.preferences.getUUID())
                addProperty("code", code)
            }
            val serverResponse = repository.authApiService.smsVerifiesByUUID(jsonObject)
            // Writes to the same TOKEN_ACCESS key that anonymous registration uses, in the form
            // "<token_type> <access_token>". This replaces any token saved at registration.
            repository.preferences.setString(
                "TOKEN_ACCESS",
                "${serverResponse.authTokenInfo?.token_type} ${serverResponse.authTokenInfo?.access_token}"
            )
            flow.emit(Result.Success(serverResponse.authTokenInfo))
        } catch (ex: Exception) {
            flow.emit(Result.Error(ex))
        }

    }
}
