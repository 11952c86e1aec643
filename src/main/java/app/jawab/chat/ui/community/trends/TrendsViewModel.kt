/*
 * Loads trend posts as paged data and republishes them with each page's entities turned into
 * PostData by postMapper. An EmptyState event asks the repository for paged posts with an empty
 * argument and puts a wrapping flow into postsLiveData. TrendsPostFlow collects the repository
 * flow through a TrendsPostMapCollector, which maps every PagingData it receives and passes the
 * result downstream. No mapping runs until someone collects the published flow, and LoadedState
 * does nothing.
 */
package app.jawab.chat.ui.community.trends

import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.SavedStateHandle
import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import androidx.paging.PagingData
import androidx.paging.map
import app.jawab.chat.database.sharedpref.AppPreferences
import app.jawab.chat.database.trends.PostMapper
import app.jawab.chat.model.PostData
import app.jawab.chat.model.PostDataEntity
import app.jawab.chat.network.community.CommunityApiService
import app.jawab.chat.repository.trends.TrendsRepository
import app.jawab.chat.ui.community.trends.helpers.ListState

import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.FlowCollector
import kotlinx.coroutines.launch

class TrendsViewModel (val repository: TrendsRepository, val communityApiService: CommunityApiService, val postMapper: PostMapper, val appPreferences: AppPreferences, savedStateHandle: SavedStateHandle) : ViewModel() {

    /**
     * Holds a Flow, not loaded posts, so observers must collect the flow they receive to get any
     * pages.
     */
    val postsLiveData: MutableLiveData<Flow<PagingData<PostData>>> = MutableLiveData()

    fun setStateEvent(stateEvent: ListState) {
        // Runs in viewModelScope, so the work is cancelled when the ViewModel is cleared, and
        // LiveData.value is set on the main dispatcher that viewModelScope uses.
        viewModelScope.launch {
            when (stateEvent) {
                is ListState.EmptyState -> {
                    val isAdmobEnabled = appPreferences.getBoolean("IS_ADMOB_ENABLED", false)
                    val isTimlineAdmob = isAdmobEnabled && appPreferences.getBoolean("IS_ADMOB_TIMELINE", false)
                    val startIndex = appPreferences.getInteger("ADMOB_START_INDEX", 3)
                    val response = repository.getPagedPosts("")
                    // Each EmptyState event replaces the held flow with a new wrapper over a fresh
                    // repository result.
                    postsLiveData.value = TrendsPostFlow(response)
                }
                is ListState.LoadedState -> {

                }
            }
        }
    }

    // Wraps the repository flow so every emitted page is mapped from entities to PostData.
    private inner class TrendsPostFlow(private val upstream: Flow<PagingData<PostDataEntity>>) : Flow<PagingData<PostData>> {
        /**
         * Every collection of this flow starts a separate collection of the repository flow, with
         * its own collector wrapper.
         */
        override suspend fun collect(collector: FlowCollector<PagingData<PostData>>) {
            upstream.collect(TrendsPostMapCollector(collector))
        }
    }

    private inner class TrendsPostMapCollector(private val collector: FlowCollector<PagingData<PostData>>): FlowCollector<PagingData<PostDataEntity>> {
        /**
         * PagingData.map maps items as the page's data is read, so postMapper runs once per item
         * in each emitted page.
         */
        override suspend fun emit(value: PagingData<PostDataEntity>) {
            return collector.emit(value.map { postData ->
                postMapper.mapFromEntity(postData)

            })
        }
    }
}
