/*
 * Reacts to account results for the friends and groups screen. On success it stores the account on
 * the fragment, then either shows the contact-permission layout or starts a contact sync through
 * HomeActivity, and finally asks chatViewModel for a search. Error, loading and null results are
 * ignored.
 */
package app.chat.messageactions.friends

import androidx.constraintlayout.widget.ConstraintLayout
import androidx.lifecycle.Observer
import app.jawab.chat.util.Result
import app.chat.adapter.ChatState
import app.jawab.chat.utils.isReadContactsPermissionGranted
import app.jawab.chat.utils.makeVisible
import app.jawab.chat.R
import app.jawab.chat.model.Account
import app.jawab.chat.ui.base.HomeActivity
import app.jawab.chat.ui.chat.friends.FriendsGroupsFragment

class FriendsGroupsObserver<T>(
    val fragment: FriendsGroupsFragment
) : Observer<Result<T>?> {
    override fun onChanged(result: Result<T>?) {
        when (result) {
            is Result.Success -> {
                // Throws ClassCastException if the success data is not an Account.
                fragment.account = result.data as Account?
                if (!fragment.requireActivity()
                    .isReadContactsPermissionGranted()
                ) {
                    (fragment.findCachedViewById(
                        R.id.contactPermissionLayout
                    ) as ConstraintLayout?)?.makeVisible()
                } else {
                    // The sync runs only when the permission is granted, the host is a
                    // HomeActivity and the account is not null.
                    if (fragment.activity is HomeActivity) {
                        fragment.account?.let {
                            (fragment.activity as HomeActivity).syncContacts(it.id, true)
                        }
                    }
                }
                // Sent on every success, whatever the permission state; the shared SearchQuery
                // instance gets the account id in unreadCount, or 0 without an account, and the
                // query "%".
                fragment.chatViewModel.setStateEvent(
                    ChatState.SearchQuery.INSTANCE.apply {
                        this.unreadCount = fragment.account?.id ?: 0
                        this.setQuery("%")
                    }
                )
            }
            is Result.Error -> {
            }
            is Result.Loading -> {
            }
            null -> {}
        }
    }
}
