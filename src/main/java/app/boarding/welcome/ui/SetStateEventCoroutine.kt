/*
 * Starts the onboarding request for a deep link state, but only for DeeplinkData; any other state
 * ends the coroutine at once. The deeplink and referrer are read from DeeplinkData itself rather
 * than from the passed instance, and each null becomes an empty string. Every emission of the
 * repository flow is posted to onBoardingLiveData, and any error becomes a plain Result.Error that
 * drops the original exception.
 */
package app.boarding.welcome.ui

import app.boarding.deeplink.DeeplinkState
import app.jawab.chat.ui.boarding.welcome.BoardingViewModel
import app.jawab.chat.util.Result
import androidx.lifecycle.viewModelScope
import kotlinx.coroutines.flow.catch
import kotlinx.coroutines.flow.launchIn
import kotlinx.coroutines.flow.onEach
import kotlinx.coroutines.launch

fun BoardingViewModel.setStateEvent(deeplinkState: DeeplinkState) {

    viewModelScope.launch {
        when(deeplinkState) {
            is DeeplinkState.DeeplinkData -> {}
            else -> return@launch
        }

        repository.commonOnBoarding(DeeplinkState.DeeplinkData.deeplink?:"", DeeplinkState.DeeplinkData.referrer?:"")
            .onEach {
                onBoardingLiveData.value = it
            }
            .catch {
                onBoardingLiveData.value = Result.Error(Exception())
            }
            .launchIn(viewModelScope)
    }
}
