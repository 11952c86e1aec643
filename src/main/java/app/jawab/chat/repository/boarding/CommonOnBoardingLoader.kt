/*
 * Emits Loading, fetches onboarding data for the given language and platform, then emits the
 * unwrapped response entity as Success or any exception as Error.
 */
package app.jawab.chat.repository.boarding

import app.jawab.chat.util.Result
import kotlinx.coroutines.flow.FlowCollector

internal suspend fun FlowCollector<Result<*>>.loadCommonOnBoarding(
    service: BoardingHashtagRepository,
    language: String,
    platform: String
) {
    emit(Result.Loading)
    try {
        val onBoardingResponse = service.commonApiService.getOnBoarding(language, platform)
        // A null onBoardingResp throws and ends as Error.
        val entity = onBoardingResponse.onBoardingResp!!
        emit(Result.Success(entity))
    } catch (e: Exception) {
        emit(Result.Error(e))
    }
}
