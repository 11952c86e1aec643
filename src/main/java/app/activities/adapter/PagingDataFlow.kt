/*
 * Turns a flow of stored activity entity pages into activity-item pages. Each time it is
 * collected, it collects the upstream once and passes every page through PagingDataMapCollector.
 */
package app.activities.adapter

import androidx.paging.PagingData
import app.jawab.chat.database.activities.UserActivityEntity
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.FlowCollector

internal class PagingDataFlow(
  private val upstream: Flow<PagingData<UserActivityEntity>>,
) : Flow<PagingData<ListItem.ActivityItem>> {
  override suspend fun collect(collector: FlowCollector<PagingData<ListItem.ActivityItem>>) =
    upstream.collect(
      collector = PagingDataMapCollector(collector),
    )
}
