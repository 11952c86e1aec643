/*
 * Acts on a list status for the activities view model. Only an idle status builds a new paged list
 * of activities from the repository's DAO and publishes it in pagingData.
 */
package app.activities.adapter

import androidx.lifecycle.viewModelScope
import androidx.paging.Pager
import androidx.paging.PagingConfig
import androidx.paging.asPagingSourceFactory
import androidx.paging.cachedIn
import app.jawab.chat.ui.activities.ActivitiesViewModel

internal suspend inline fun ActivitiesViewModel.collectStateEvent(
  stateEvent: ListStatus,
) {
  when (stateEvent) {
    is ListStatus.IdleStatus -> {
      notificationRepository
        .activitiesDAO
        .getAllActivities()
        .asPagingSourceFactory()
        .let {
          // Pages of 20 rows pass through the entity-to-item mapping, then the date separators.
          // cachedIn keeps loaded pages shared among collectors while viewModelScope is active.
          PagingDataFlow(
            Pager(
              config = PagingConfig(
                pageSize = 20,
              ),
              pagingSourceFactory = it
            ).flow
          ).let {
            FilteredPagingDataFlow(
              it,
              this,
            )
          }.cachedIn(viewModelScope)
      }.let {
        // Each idle event builds a new Pager, and its flow replaces the previous value.
        pagingData.value = it
      }
    }
    else -> {}
  }
}
