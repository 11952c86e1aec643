/*
 * Serves the interests screen: it loads tag categories for a session token and saves picked
 * interests, publishing results through two LiveData fields the fragment observes.
 */
package app.jawab.chat.ui.boarding.interests

import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.SavedStateHandle
import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import app.jawab.chat.network.community.InterestsResp
import app.jawab.chat.repository.RegisterRepository
import app.jawab.chat.repository.boarding.BoardingHashtagRepository
import app.jawab.chat.repository.boarding.loadInterestsHashTagList
import app.boarding.deeplink.DeeplinkState
import app.jawab.chat.util.Result
import kotlinx.coroutines.flow.flow
import kotlinx.coroutines.flow.launchIn
import kotlinx.coroutines.flow.onEach
import kotlinx.coroutines.launch

class InterestsViewModel (val repository: BoardingHashtagRepository,registerRepository: RegisterRepository,savedStateHandle: SavedStateHandle)
    : ViewModel() {


    val interestsLiveData: MutableLiveData<Result<InterestsResp>> = MutableLiveData()
    val isLoading:  MutableLiveData<Boolean> = MutableLiveData()


    fun setStateEvent (stateEvent : DeeplinkState) {
        viewModelScope.launch {
            // The payload comes from static fields on each DeeplinkState type rather than from the
            // passed instance, so they must be set before this call.
            when(stateEvent) {
                is DeeplinkState.SessionData -> flow<Result<*>> {
                    loadInterestsHashTagList( repository , DeeplinkState.SessionData.token?:"" , "" )
                }.onEach {
                    // Each emitted value is cast unchecked and posted; launchIn starts a separate
                    // collection that ends when the ViewModel is cleared.
                    @Suppress("UNCHECKED_CAST")
                    interestsLiveData.postValue(it as Result<InterestsResp>)

                }.launchIn(viewModelScope)
                is DeeplinkState.InterestData -> try {
                    repository.saveInterests(DeeplinkState.InterestData.experiment, DeeplinkState.InterestData.interests)
                } catch(_: Exception){

                }finally {
                    // Runs after success and after a swallowed exception alike, so observers get
                    // true either way; postValue hands the value to the main thread.
                    isLoading.postValue(true)
                }
            }
        }
    }
}
