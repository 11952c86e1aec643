/*
 * Asks the server to resend the one-time code for a phone number, reporting Loading and then
 * either the server's response as Success or any exception as Error.
 */
package app.jawab.chat.repository

import app.jawab.chat.model.network.SMSTokenNetworkModel
import app.jawab.chat.util.Result
import app.jawab.chat.utils.removeWhiteSpace
import app.jawab.chat.utils.addBaseRequestParams
import com.google.gson.JsonObject
import kotlinx.coroutines.flow.FlowCollector

class ResendOtpCoroutine(
    val repository: RegisterRepository,
    val phone: String?,
    val countryCode: String?
) {

    suspend operator fun invoke(flow: FlowCollector<Result<SMSTokenNetworkModel?>>) {
        flow.emit(Result.Loading)
        try {
            val params = JsonObject().apply {
                // Whitespace is removed from the phone before sending. A null phone or country
                // code is added as a JSON null property.
                addProperty("phone", phone?.removeWhiteSpace())
                addProperty("phone_country", countryCode)
                addBaseRequestParams(repository.preferences.getUUID())
            }
            val serverResponse =
                repository.authApiService.resendOTP(
                    params
                )
            flow.emit(Result.Success(serverResponse))
        } catch (ex: Exception) {
            flow.emit(Result.Error(ex))
        }

    }

}
