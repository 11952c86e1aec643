package app.jawab.chat

import androidx.lifecycle.Observer
import androidx.lifecycle.lifecycleScope
import androidx.paging.PagingData
import app.jawab.chat.database.friend.Friend
import app.jawab.chat.util.Result
import kotlinx.coroutines.Job
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.collectLatest
import kotlinx.coroutines.launch

/**
 * Hands the pages of friends matching the share dialog's search to its list. Each new result
 * replaces the previous pages; collection stops with the dialog's view.
 */
class ChatFriendsObserver(private val dialog: ShareFragmentDialog) : Observer<Result<*>> {
    private var searchJob: Job? = null
    override fun onChanged(value: Result<*>) {
        if (value is Result.Success) {
            @Suppress("UNCHECKED_CAST")
            val pages = value.data as? Flow<PagingData<Friend>> ?: return
            searchJob?.cancel()
            searchJob = dialog.viewLifecycleOwner.lifecycleScope.launch {
                pages.collectLatest { page -> dialog.adapter.submitData(page) }
            }
        }
    }
}
