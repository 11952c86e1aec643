/*
 * Sends a reaction for one post. The reaction number, the post and the fragment's account id are
 * written into the shared IntegerState event, which then goes to the view model. When the fragment
 * has no account, nothing is sent. The post and reaction sit in static fields, so each call
 * overwrites the values from the previous one.
 */
package app.jawab.chat.coroutines.post;

import app.jawab.chat.model.Account;
import app.jawab.chat.model.PostData;
import app.jawab.chat.ui.community.post.PostDetailsFragment;
import app.jawab.chat.ui.community.post.PostDetailsViewModel;

import kotlin.Unit;
import kotlin.jvm.functions.Function1;
import kotlin.jvm.internal.Intrinsics;
import kotlin.jvm.internal.Lambda;

public final class PostReactionCallback extends Lambda implements Function1 {
    public final PostDetailsFragment fragment;
    public final PostData postData;

    public PostReactionCallback(PostDetailsFragment postDetailsFragment, PostData postData2) {
        super(1);
        this.fragment = postDetailsFragment;
        this.postData = postData2;
    }

    @Override
    public Object invoke(Object obj) {
        int intValue = ((Number) obj).intValue();
        PostDetailsFragment postDetailsFragment = this.fragment;
        Account account = postDetailsFragment.account;
        if (account != null) {
            PostDetailsViewModel viewModel = postDetailsFragment.getPostViewModel();
            PostEvent event = PostEvent.IntegerState.INSTANCE;
            PostData postData = this.postData;
            Intrinsics.checkNotNullParameter(postData, "<set-?>");
            PostEvent.IntegerState.postData = postData;
            PostEvent.IntegerState.reaction = intValue;
            event.accountId = account.getId();
            viewModel.handleEvent(event);
        }
        return Unit.INSTANCE;
    }
}
