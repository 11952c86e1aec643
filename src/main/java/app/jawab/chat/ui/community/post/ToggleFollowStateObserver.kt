package app.jawab.chat.ui.community.post

import androidx.lifecycle.Observer
import app.jawab.chat.model.Account
import app.jawab.chat.ui.coroutines.Event

/**
 * Applies the result of a follow or unfollow made from the post screen: when the followed account
 * is the author of the shown post, the post takes the new account, and the comment rows are
 * redrawn so their follow buttons show the new state.
 */
class ToggleFollowStateObserver(private val fragment: PostDetailsFragment) : Observer<Event<Account>> {
    override fun onChanged(event: Event<Account>) {
        val account = event.content ?: return
        fragment.postData?.let { post ->
            if (post.account?.id == account.id) post.account = account
        }
        fragment.commentsAdapter?.notifyDataSetChanged()
    }
}
