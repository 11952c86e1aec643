/*
 * Updates a user's nickname and status on the server and maps the returned account into an
 * Account. It reports Loading, then Success or Error.
 */
package app.jawab.chat.repository

import app.jawab.chat.model.Account
import app.jawab.chat.util.Result
import app.jawab.chat.utils.addBaseRequestParams
import com.google.gson.JsonObject
import kotlinx.coroutines.flow.FlowCollector

class UpdateUserNameCoroutine(
    private val repository: RegisterRepository,
    private val nickname: String?,
    private val status: String?,
    private val userId: String?
) {

    suspend operator fun invoke(flow: FlowCollector<Result<Account>>) {
        flow.emit(Result.Loading)
        try {
            val jsonObject = JsonObject().apply {
                addProperty("nickname", nickname)
                // An empty status falls back to the nickname
                addProperty("status", status.takeIf { !status.isNullOrEmpty() } ?: nickname)
                addBaseRequestParams(repository.preferences.getUUID())
            }
            // A null userId, or a response with no accountInfo, throws. The catch turns this into
            // an Error result rather than letting it escape the collector.
            val serverResponse = repository.authApiService.updateUserName(userId!!, jsonObject)
            flow.emit(Result.Success(repository.accountMapper.mapFromEntity(serverResponse.accountInfo!!)))
        } catch (ex: Exception) {
            flow.emit(Result.Error(ex))
        }

    }
}
