/*
 * Forwards one-time PostEditState events to the fragment's CommunityViewModel. Each event is read
 * once through getContentIfNotHandled; the state's postIndex is stamped with the current account
 * id and the state is posted. Without an account the event is consumed and dropped.
 */
package app.jawab.chat.ui2;

import androidx.lifecycle.Observer;

import app.jawab.chat.model.Account;
import app.jawab.chat.ui.community.CommunityViewModel;

import app.jawab.chat.ui.coroutines.Event;

public final class PostLikeObserver<T> implements Observer {
    public final PostActionsFragment holder;

    public PostLikeObserver(PostActionsFragment observerHolder) {
        this.holder = observerHolder;
    }

    @Override
    public void onChanged(Object t) {
        PostEditState postEditState = (PostEditState) ((Event) t).getContentIfNotHandled();
        if (postEditState != null) {
            PostActionsFragment fragment = this.holder;

            int defaultIndex = PostActionsFragment.DEFAULT_INDEX;
            Account account = fragment.account;
            if (account != null) {
                CommunityViewModel communityViewModel = fragment.getCommunityViewModel();
                // The states are shared singletons, so this overwrites the account id that any
                // earlier sender stored on the same object.
                postEditState.postIndex = account.getId();
                communityViewModel.setStateEvent(postEditState);
            }
        }
    }
}
