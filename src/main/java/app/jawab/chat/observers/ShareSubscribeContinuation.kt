/*
 * Feeds each paged friend list from a successful Result into the share dialog's adapter and
 * suspends until the flow ends; a non-Success result makes the cast throw ClassCastException.
 */
package app.jawab.chat.observers

import app.jawab.chat.ShareFragmentDialog
import app.jawab.chat.util.Result
import app.jawab.chat.database.friend.Friend
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.collect
import androidx.paging.PagingData

private suspend fun subscribeShareData(shareFragment: ShareFragmentDialog, result: Result<Flow<PagingData<Friend>>>) {
    (result as Result.Success).data.collect { value ->
        shareFragment.adapter?.submitData(value)
        // Redraw the list after every submitted page
        shareFragment.adapter?.notifyDataSetChanged()
    }
}
