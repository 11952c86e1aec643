package app.jawab.core

import androidx.paging.CombinedLoadStates
import androidx.paging.LoadState
import app.jawab.chat.UserLikeFragment

/**
 * Load-state listener of the likes list: a failed first or next page hides the search bar, as on
 * the other user listings. It never shows the bar again.
 */
class UserLikeLoadStateListener(private val fragment: UserLikeFragment) : (CombinedLoadStates) -> Unit {
    override fun invoke(loadState: CombinedLoadStates) {
        if (loadState.source.refresh is LoadState.Error || loadState.source.append is LoadState.Error) {
            UserLikeFragment.hideSearchBar(fragment)
        }
    }
}
