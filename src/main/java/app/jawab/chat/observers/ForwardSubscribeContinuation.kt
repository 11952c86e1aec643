/*
 * Feeds each paged friend list from a successful Result into the forward dialog's adapter and
 * suspends until the flow ends; a non-Success result makes the cast throw ClassCastException.
 */
package app.jawab.chat.observers

import androidx.paging.PagingData
import app.jawab.chat.ForwardFragmentDialog
import app.jawab.chat.util.Result
import app.jawab.chat.database.friend.Friend
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.collect

private suspend fun subscribeForwardData(forwardFragment: ForwardFragmentDialog, result: Result<Flow<PagingData<Friend>>>) {
    (result as Result.Success).data.collect { value ->
        forwardFragment.adapter?.submitData(value)
        // Redraw the list after every submitted page
        forwardFragment.adapter?.notifyDataSetChanged()
    }
}
