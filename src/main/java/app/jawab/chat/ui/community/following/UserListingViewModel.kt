/*
 * Turns each ListingFilter event into a repository query and publishes the result in one of three
 * LiveData holders. setStateEvent launches a coroutine in viewModelScope and uses collectLatest to
 * forward every emitted Result into the matching holder. IdleState and LoadingState both write
 * followers to _accountListings, ErrorState writes hashtags to _hashTagListings, EmptyState writes
 * suggestions to _suggestedListings, and SuccessState does nothing. Each value wraps a paging
 * Flow, so observers must still collect it to get pages.
 */
package app.jawab.chat.ui.community.following

import android.util.Log
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.SavedStateHandle
import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import app.following.listing.ListingFilter
import app.jawab.chat.model.following.FollowAccount
import app.jawab.chat.model.network.following.HashTagResponse
import app.jawab.chat.repository.AccountRepository
import app.jawab.chat.repository.following.FollowingRepository
import app.jawab.chat.util.Result
import androidx.paging.PagingData
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.collectLatest
import kotlinx.coroutines.launch

class UserListingViewModel constructor(
    val followingRepository: FollowingRepository,
    accountRepository: AccountRepository,
    savedStateHandle: SavedStateHandle
) : ViewModel() {

    /**
     * Holds a Result wrapping a paging Flow rather than loaded pages, and is written by both the
     * IdleState and LoadingState branches.
     */
    @JvmField val _accountListings = MutableLiveData<Result<Flow<PagingData<FollowAccount>>>>()
    @JvmField val _hashTagListings = MutableLiveData<Result<Flow<PagingData<HashTagResponse>>>>()
    val _suggestedListings = MutableLiveData<Result<Flow<PagingData<FollowAccount>>>>()


    /**
     * Each call starts a new coroutine that is not cancelled by later calls, so two calls for the
     * same holder can both keep writing to it until the ViewModel is cleared.
     */
    fun setStateEvent(stateEvent: ListingFilter) {
        viewModelScope.launch {
            when (stateEvent) {
                /** Collects the followers response into _accountListings
                 **/
                is ListingFilter.IdleState -> {
                    Log.d("FOLLOWING_TYPE","listingType = ${stateEvent.listingType}")
                    Log.d("FOLLOWING_TYPE","userOwnAccountID = ${stateEvent.listingLabel}")
                    Log.d("FOLLOWING_TYPE","followerAccountID = ${stateEvent.accountId}")

                    followingRepository.getFollowers(stateEvent.listingType, stateEvent.accountId, stateEvent.listingLabel).collectLatest {
                        _accountListings.value = it
                    }
                }

                is ListingFilter.LoadingState -> {
                    // Ignores the event's fields and passes a fixed index of -1 with empty ids.
                    followingRepository.getFollowers(index = -1, userOwnAccountID = "", followerAccountID = "").collectLatest {
                        _accountListings.value = it
                    }
                }

                is ListingFilter.SuccessState -> {
                }

                /** Collects the hashtag response into _hashTagListings
                 **/
                is ListingFilter.ErrorState -> {
                    // Passes accountId before listingType, in the reverse of the order used by
                    // getFollowers.
                    followingRepository.getUserFollowingHashTags(stateEvent.accountId, stateEvent.listingType).collectLatest {

                        _hashTagListings.value = it
                    }
                }

                /** Collects the suggested account response into _suggestedListings
                 **/
                is ListingFilter.EmptyState -> {
                    followingRepository.getSuggestedAccounts(stateEvent.reason).collectLatest {
                        _suggestedListings.value = it
                    }
                }
            }
        }
    }//END OF FUNC

}//END
