/*
 * Acts as a one-argument callback that takes a numeric index. When the fragment has an account, it
 * fills the shared FooterUpdate state with the captured post data, that index and the account id,
 * and posts it to the CommunityViewModel. It returns Unit in every case.
 */
package app.jawab.chat.ui2;

import app.jawab.chat.model.Account;
import app.jawab.chat.model.PostData;
import app.jawab.chat.ui.community.CommunityViewModel;

import kotlin.Unit;
import kotlin.jvm.functions.Function1;
import kotlin.jvm.internal.Lambda;

public final class PostDataUpdater extends Lambda implements Function1 {
    public final PostActionsFragment fragment;
    public final PostData postData;

    public PostDataUpdater(PostActionsFragment postActionsFragment, PostData postData) {
        super(1);
        this.fragment = postActionsFragment;
        this.postData = postData;
    }

    @Override
    public Object invoke(Object obj) {
        // Any boxed number is accepted and truncated to int; a non-number argument throws a
        // ClassCastException.
        int intValue = ((Number) obj).intValue();
        Account account = this.fragment.account;
        // Without an account nothing is posted and the index is discarded.
        if (account != null) {
            CommunityViewModel communityViewModel = this.fragment.getCommunityViewModel();
            PostEditState.FooterUpdate state = PostEditState.FooterUpdate.INSTANCE;
            state.setPostData(this.postData);
            // index is static, so this overwrites the value shared by every use of FooterUpdate.
            PostEditState.FooterUpdate.index = intValue;
            // postIndex carries the account id, not a post position; getAccountId reads the same
            // field.
            state.postIndex = account.getId();
            communityViewModel.setStateEvent(state);
        }
        return Unit.INSTANCE;
    }
}
