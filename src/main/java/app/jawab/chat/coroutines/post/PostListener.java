/*
 * Passes post-status callbacks on to the post details fragment. A new comment raises its parent
 * post's comment counter by one through the view model. The refreshing flag shows or hides the
 * posting progress bar on the main thread. The empty state refreshes the comments list.
 */
package app.jawab.chat.coroutines.post;

import android.widget.ProgressBar;

import androidx.paging.PagingDataAdapter;

import app.jawab.chat.R;
import app.jawab.chat.model.PostData;
import app.jawab.chat.ui.community.post.PostDetailsFragment;
import app.jawab.chat.ui.community.post.PostDetailsViewModel;
import app.jawab.chat.utils.JawabUtilsKt;
import app.receivers.injection.PostsView;

import kotlin.ResultKt;
import kotlin.Unit;
import kotlin.coroutines.Continuation;
import kotlin.coroutines.EmptyCoroutineContext;
import kotlin.coroutines.jvm.internal.DebugMetadata;
import kotlin.coroutines.jvm.internal.SuspendLambda;
import kotlin.jvm.functions.Function2;
import kotlin.jvm.internal.Intrinsics;
import kotlinx.coroutines.BuildersKt;
import kotlinx.coroutines.CoroutineScopeKt;
import kotlinx.coroutines.CoroutineStart;

public final class PostListener implements PostsView {
    public final PostDetailsFragment fragment;

    public PostListener(PostDetailsFragment postDetailsFragment) {
        this.fragment = postDetailsFragment;
    }

    @Override
    public void addPost(PostData postData) {
        Intrinsics.checkNotNullParameter(postData, "commentData");
        PostDetailsFragment postDetailsFragment = this.fragment;
        PostDetailsViewModel viewModel = postDetailsFragment.getPostViewModel();
        // CounterState is a shared singleton whose parameters are static fields, so they are set
        // right before handleEvent and the next call overwrites them. For example, a comment with
        // parent id 17 sets postId to "17" and count to 1; a null parent id gives "null".
        PostEvent.CounterState event = PostEvent.CounterState.INSTANCE;
        String parentPostId = String.valueOf(postData.getParent_post_id());
        Intrinsics.checkNotNullParameter(parentPostId, "<set-?>");
        PostEvent.CounterState.postId = parentPostId;
        PostEvent.CounterState.count = 1;
        viewModel.handleEvent(event);
    }

    @Override
    public void setLoadingVisible(boolean b) {
    }

    @Override
    public void setRefreshing(boolean z) {
        // Launches on a new MainScope, so the view change runs on the main thread whichever thread
        // reports the flag.
        BuildersKt.launch(CoroutineScopeKt.MainScope(), EmptyCoroutineContext.INSTANCE, CoroutineStart.DEFAULT, new RefreshingCoroutine(z, null));
    }

    @Override
    public void showEmptyState() {
        PagingDataAdapter adapter = this.fragment.commentsAdapter;
        if (adapter != null) {
            adapter.refresh();
        }
    }

    @Override
    public void showLoading() {
    }

    @DebugMetadata(c = "app.jawab.chat.ui.community.post.PostDetailsFragment$registerPostStatusBroadcast$1$loading$1", f = "PostDetailsFragment.kt", l = {}, m = "invokeSuspend")
    public final class RefreshingCoroutine extends SuspendLambda implements Function2<Object, Object, Object> {
        public final boolean $loading;

        @Override
        public final Object invoke(Object obj, Object completion) {
            return ((RefreshingCoroutine) (Object) create(obj, (Continuation) completion)).invokeSuspend(Unit.INSTANCE);
        }

        @Override
        public final Continuation<Unit> create(Object obj, Continuation<?> continuation) {
            Intrinsics.checkNotNullParameter(continuation, "completion");
            return (Continuation<Unit>) (Continuation) new RefreshingCoroutine(this.$loading, continuation);
        }

        @Override
        public final Object invokeSuspend(Object obj) {
            // Rethrows if the coroutine was resumed with a failure; otherwise only the progress
            // bar's visibility changes, and a missing bar is skipped.
            ResultKt.throwOnFailure(obj);
            if (this.$loading) {
                ProgressBar progressBar = (ProgressBar) fragment.getCachedView(R.id.posting_progress);
                if (progressBar != null) {
                    JawabUtilsKt.showView(progressBar);
                }
            } else {
                ProgressBar progressBar2 = (ProgressBar) fragment.getCachedView(R.id.posting_progress);
                if (progressBar2 != null) {
                    JawabUtilsKt.hideView(progressBar2);
                }
            }
            return Unit.INSTANCE;
        }

        public RefreshingCoroutine(boolean z, Continuation continuation) {
            super(2, continuation);
            this.$loading = z;
        }
    }
}
