/*
 * Supplies the activities list with paged notification items and maps elapsed times to date
 * section labels. On IdleStatus, setStateEvent asks NotificationRepository for a flow of
 * PagingData and publishes it through pagingData for the fragment to observe.
 */
package app.jawab.chat.ui.activities

import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.SavedStateHandle
import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import androidx.paging.PagingData

import app.chat.repository.notification.NotificationRepository
import app.activities.adapter.ListItem
import app.activities.adapter.ListStatus
import app.jawab.chat.R

import dagger.hilt.android.lifecycle.HiltViewModel

import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.launch

import javax.inject.Inject

@HiltViewModel
class ActivitiesViewModel @Inject constructor(
    private val notificationRepository: NotificationRepository,
    savedStateHandle: SavedStateHandle
) : ViewModel() {
    val pagingData = MutableLiveData<Flow<PagingData<ListItem>>>()

    /**
     * Runs on viewModelScope, which uses the main dispatcher, so pagingData.value is set on the
     * main thread; any status other than IdleStatus is ignored.
     */
    fun setStateEvent(stateEvent: ListStatus) {
        viewModelScope.launch {
            if (stateEvent is ListStatus.IdleStatus) {
                pagingData.value = notificationRepository.getNotifications()
            }
        }
    }

    // Maps an elapsed time in milliseconds to the label of its date section
    internal val Long.dateLabelRes: Int
        get() = when {
            // Example: 129,600,000 ms, a day and a half, fails this check and gets yesterday; zero
            // and negative values give today.
            this <= ONE_DAY -> R.string.today_text
            this in ONE_DAY + 1..ONE_DAY * 2 -> R.string.yesterday_text
            this in 1 + (ONE_DAY * 2)..(ONE_DAY * 7) -> R.string.this_week
            this in 1 + (ONE_DAY * 7)..(ONE_DAY * 30) -> R.string.this_month
            else -> R.string.earlier_text
        }

    companion object {
        /**
         * Milliseconds in 24 hours: 24 × 60 × 60 × 1000.
         */
        private const val ONE_DAY = 86_400_000L
    }
}
