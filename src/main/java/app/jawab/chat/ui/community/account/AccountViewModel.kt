/*
 * Turns AccountState events into LiveData emissions for the community account screen. A Current
 * event loads one account through AccountRepository, and a Last event builds a paged post stream
 * from TrendsRepository mapped to PostData. Each result is wrapped in Event so observers can
 * consume it once. All work runs in viewModelScope, so it is cancelled when the ViewModel is
 * cleared.
 */
package app.jawab.chat.ui.community.account

import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.SavedStateHandle
import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import androidx.paging.PagingData
import androidx.paging.map
import app.account.state.AccountState
import app.jawab.chat.database.sharedpref.AppPreferences
import app.jawab.chat.database.trends.PostMapper
import app.jawab.chat.model.Account
import app.jawab.chat.model.PostData
import app.jawab.chat.repository.AccountRepository
import app.jawab.chat.repository.trends.TrendsRepository
import app.jawab.chat.ui.coroutines.Event
import app.jawab.chat.util.Result
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.map
import kotlinx.coroutines.launch

class AccountViewModel(
    private val trendsRepository: TrendsRepository,
    private val accountRepository: AccountRepository,
    private val postMapper: PostMapper,
    appPreferences: AppPreferences,
    savedStateHandle: SavedStateHandle
) : ViewModel() {

    val stateEventLiveData = MutableLiveData<Event<AccountState>>()

    @JvmField val postListLiveData = MutableLiveData<Event<Flow<PagingData<PostData>>>>()
    val accountLiveData = MutableLiveData<Event<Result<Account>>>()

    /**
     * Results are posted by assigning value directly, which works because viewModelScope runs on
     * the main dispatcher.
     */
    fun setStateEvent(stateEvent: AccountState) {
        viewModelScope.launch {
            when (stateEvent) {
                is AccountState.Current -> {
                    // With no account key the event is dropped and no LiveData changes.
                    val accountKey = stateEvent.prevAccountKey ?: return@launch
                    try {
                        // A null result emits nothing, so observers see Success only when an
                        // account was found, and any exception becomes an Error instead.
                        accountRepository.getUserAccountInfo(accountKey)?.let {
                            accountLiveData.value = Event(Result.Success(it))
                        }
                    } catch (ex: Exception) {
                        accountLiveData.value = Event(Result.Error(ex))
                    }
                }
                is AccountState.Last -> {
                    // the second parameter keeps its default value
                    val pagingDataFlow = trendsRepository.getPagedPosts(stateEvent.label,
                            accountId = stateEvent.accountKey ?: "")

                            .map { pagingData -> pagingData.map { postMapper.mapFromEntity(it) } }
                    // The flow is handed over without being collected, so paging starts only when
                    // the UI collects it; a missing account key reaches the repository as an empty
                    // accountId.
                    postListLiveData.value = Event(pagingDataFlow)
                }
            }
        }
    }
}
