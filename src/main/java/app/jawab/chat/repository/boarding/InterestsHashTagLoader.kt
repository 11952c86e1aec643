/*
 * Emits Loading, fetches the interests hashtag list for a language and platform, then emits it as
 * Success or any thrown exception as Error.
 */
package app.jawab.chat.repository.boarding

import app.jawab.chat.util.Result
import kotlinx.coroutines.flow.FlowCollector

internal suspend fun FlowCollector<Result<*>>.loadInterestsHashTagList(
    service: BoardingHashtagRepository,
    language: String,
    platform: String
) {
    emit(Result.Loading)
    try {
        val interestsHashTagResponse =
            service.communityApiService.getInterestsHashTagList(language, platform)
        // Null interests throws, so it is reported through the Error branch.
        val interestsHashTag = interestsHashTagResponse.interests!!
        emit(Result.Success(interestsHashTag))
    } catch (e: Exception) {
        emit(Result.Error(e))
    }
}
