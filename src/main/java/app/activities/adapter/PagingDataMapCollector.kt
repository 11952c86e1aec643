/*
 * Maps each received page of entities with PagingData.map, wrapping every entity in one
 * ListItem.ActivityItem, and emits the result to the wrapped collector. Order and item count stay
 * the same.
 */
package app.activities.adapter

import androidx.paging.PagingData
import androidx.paging.map
import app.jawab.chat.database.activities.UserActivityEntity
import kotlinx.coroutines.flow.FlowCollector

internal class PagingDataMapCollector(
  private val collector: FlowCollector<PagingData<ListItem.ActivityItem>>,
) : FlowCollector<PagingData<UserActivityEntity>> {
  override suspend fun emit(value: PagingData<UserActivityEntity>) = collector.emit(
    value = value.map {
      ListItem.ActivityItem(
        it,
      )
    },
  )
}
