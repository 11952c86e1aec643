/*
 * Exposes onboarding data as a MutableLiveData of Result<OnBoardingResp>, which starts with no
 * value. Hilt builds the view model, injecting the boarding repository, a RegisterRepository and
 * an assisted SavedStateHandle.
 */
package app.jawab.chat.ui.boarding.welcome

import androidx.hilt.Assisted
import androidx.hilt.lifecycle.ViewModelInject
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.SavedStateHandle
import androidx.lifecycle.ViewModel
import app.jawab.chat.network.common.OnBoardingResp
import app.jawab.chat.repository.RegisterRepository
import app.jawab.chat.repository.boarding.BoardingHashtagRepository
import app.jawab.chat.util.Result

class BoardingViewModel @ViewModelInject constructor(
    val repository: BoardingHashtagRepository,

    registerRepository: RegisterRepository,
    @Assisted savedStateHandle: SavedStateHandle
) : ViewModel() {
    val onBoardingLiveData: MutableLiveData<Result<OnBoardingResp>> =
        MutableLiveData()
}
