/*
 * Converts each page of activity items into a page of list items with date header rows, then emits
 * it to the wrapped collector. The separator callback sees each pair of neighbouring items. It
 * compares their date labels, which are resource ids taken from the view model, and adds a header
 * wherever the label changes.
 */
package app.activities.adapter

import androidx.paging.PagingData
import androidx.paging.insertSeparators
import app.jawab.chat.ui.activities.ActivitiesViewModel
import app.jawab.chat.utils.getTimeSinceDelivered
import kotlinx.coroutines.flow.FlowCollector

internal class FilteredPagingDataCollector(
  private val collector: FlowCollector<PagingData<ListItem>>,
  private val viewModel: ActivitiesViewModel,
) : FlowCollector<PagingData<ListItem.ActivityItem>> {
  // Adds a date header before the first item and wherever the date label changes.
  override suspend fun emit(value: PagingData<ListItem.ActivityItem>) =
    collector.emit(
      value = value.insertSeparators { before, after ->
        if (after == null) {
          // When after is null, which includes the end of the list, no separator is added. This
          // check runs first, so a case with both sides null also gets none.
          return@insertSeparators null
        }

        // A null before with a non-null after marks the start of the list. The first header always
        // shows the label of the first item.
        if (before == null) {
          return@insertSeparators ListItem.SeparatorItem(
            dateLabel(
              getTimeSinceDelivered(
                after,
              ),
            ),
          )
        }

        // Labels are compared as Int ids, not as raw times. Two items whose times map to the same
        // label id get no header between them, and a header between differing items takes the
        // label of the later item.
        if (
          dateLabel(
            getTimeSinceDelivered(
              before,
            )
          )
          !=
          dateLabel(
            getTimeSinceDelivered(
              after,
            ),
          )
        ) {
          return@insertSeparators ListItem.SeparatorItem(
            dateLabel(
              getTimeSinceDelivered(
                after,
              ),
            ),
          )
        }

        return@insertSeparators null
      },
    )

  // The view model's label for an elapsed time (ActivitiesViewModel.dateLabelRes).
  private fun dateLabel(timestamp: Long): Int = with(viewModel) { timestamp.dateLabelRes }
}
