/*
 * Turns a flow of activity-item pages into a flow of list-item pages. Each time it is collected,
 * it collects the upstream once and forwards every page through FilteredPagingDataCollector, which
 * adds date separators.
 */
package app.activities.adapter

import androidx.paging.PagingData
import app.jawab.chat.ui.activities.ActivitiesViewModel
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.FlowCollector

internal class FilteredPagingDataFlow(
  private val upstream: Flow<PagingData<ListItem.ActivityItem>>,
  private val viewModel: ActivitiesViewModel,
) : Flow<PagingData<ListItem>> {
  override suspend fun collect(collector: FlowCollector<PagingData<ListItem>>) =
    upstream.collect(
      collector = FilteredPagingDataCollector(
        collector = collector,
        viewModel = viewModel,
      ),
    )
}
