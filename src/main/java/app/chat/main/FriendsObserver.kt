package app.chat.main

import androidx.lifecycle.Observer
import androidx.lifecycle.lifecycleScope
import androidx.paging.PagingData
import app.jawab.chat.ForwardFragmentDialog
import app.jawab.chat.database.friend.Friend
import app.jawab.chat.util.Result
import kotlinx.coroutines.Job
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.collectLatest
import kotlinx.coroutines.launch

/**
 * Hands the pages of friends found for the forward dialog's search to its list, as long as the
 * dialog's view lives.
 */
class FriendsObserver(private val dialog: ForwardFragmentDialog) : Observer<Result<*>> {
    private var searchJob: Job? = null
    override fun onChanged(result: Result<*>?) {
        if (result is Result.Success) {
            @Suppress("UNCHECKED_CAST")
            val pages = result.data as Flow<PagingData<Friend>>
            searchJob?.cancel()
            searchJob = dialog.viewLifecycleOwner.lifecycleScope.launch {
                pages.collectLatest { page -> dialog.adapter?.submitData(page) }
            }
        }
    }
}
