/*
 * Emits Loading, then uploads the optional language code and the file as the "avatar" multipart
 * part. On success it maps the returned account info into an account model and emits it as
 * Success; any exception becomes Error.
 */
package app.jawab.chat.repository

import app.jawab.chat.util.Result
import app.jawab.chat.util.extensions.makeMultipartPart
import app.jawab.chat.util.extensions.makeRequestBody
import java.io.File
import kotlinx.coroutines.flow.FlowCollector

internal suspend fun FlowCollector<Result<*>>.updateProfilePicture(
    repository: RegisterRepository,
    languageCode: String?,
    file: File?
) {
    emit(Result.Loading)
    try {
        val languageCodeRequest = languageCode?.makeRequestBody()
        val file = file?.makeMultipartPart("avatar")
        val profile = repository.authApiService.uploadProfilePicture(languageCodeRequest, file)
        val accountMapper = repository.accountMapper
        // A null accountInfo throws here, so the catch below reports it as Error and not as
        // Success.
        val account = profile.accountInfo!!
        emit(Result.Success(account.let { accountMapper.mapFromEntity(it) }))
    } catch (e: Exception) {
        emit(Result.Error(e))
    }
}
