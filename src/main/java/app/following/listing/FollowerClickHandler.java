/*
 * Handles a tap on a follower row. Anonymous users are sent to registration. Everyone else
 * triggers a comment-state event on the community view model, with the current account id, a
 * target id and a target account written into the shared PostComment singleton first.
 */
package app.following.listing;

import app.jawab.chat.ui2.PostEditState;
import app.jawab.chat.model.Account;
import app.jawab.chat.model.User;
import app.jawab.chat.model.network.following.FollowerAccount;
import app.jawab.chat.ui.community.CommunityViewModel;

import kotlin.Unit;
import kotlin.jvm.functions.Function1;
import kotlin.jvm.internal.Lambda;

public final class FollowerClickHandler extends Lambda<Unit> implements Function1<FollowerAccount, Unit> {
    public final UserListingFragment fragment;

    public FollowerClickHandler(UserListingFragment userListingFragment) {
        // Arity 1 matches the single FollowerAccount argument.
        super(1);
        this.fragment = userListingFragment;
    }

    @Override // kotlin.jvm.functions.Function1
    public Unit invoke(FollowerAccount followerAccount) {
        String str;
        FollowerAccount followerAccount2 = followerAccount;
        User currentUser = this.fragment.currentUser;
        // A null current user counts as signed in and takes the else branch.
        if (currentUser != null && currentUser.isAnonymous()) {
            this.fragment.navigateToRegistration("follow");
        } else {
            UserListingFragment userListingFragment = this.fragment;
            CommunityViewModel communityViewModel = userListingFragment.getCommunityViewModel();
            PostEditState.PostComment postComment = PostEditState.PostComment.INSTANCE;
            Account currentAccount = userListingFragment.account;
            // 0 stands in when the fragment has no account.
            postComment.currentAccountId = currentAccount != null ? currentAccount.getId() : 0;
            // Prefer the followed account's id, fall back to the follower's id
            Account followedAccount;
            // Uses the followed account's id when present, otherwise the follower's id, otherwise
            // null. For example, with no followed account and follower id 7 the result is "7".
            if (followerAccount2 == null || (followedAccount = followerAccount2.getAccount()) == null
                    || (str = String.valueOf(followedAccount.getId())) == null) {
                if (followerAccount2 != null) {
                    Account follower = followerAccount2.getFollower();
                    str = follower != null ? String.valueOf(follower.getId()) : null;
                } else {
                    str = null;
                }
            }
            PostEditState.PostComment.followerId = str;
            // The Account object follows the same order: the followed account first, then the
            // follower.
            Account account = followerAccount2 != null ? followerAccount2.getAccount() : null;
            if (account == null && followerAccount2 != null) {
                account = followerAccount2.getFollower();
            }
            PostEditState.PostComment.followerAccount = account;
            // The source tag is the listing fragment's simple class name, "UserListingFragment".
            String simpleName = UserListingFragment.class.getSimpleName();
            postComment.setSourceTag(simpleName);
            // Dispatched last, after every static field above is written.
            communityViewModel.setStateEvent(postComment);
        }
        return Unit.INSTANCE;
    }
}
