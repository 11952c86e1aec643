/*
 * Turns post-status callbacks into changes on the account fragment's views, launching one
 * coroutine per callback on a new MainScope. setLoadingVisible runs ScrollToTopCoroutine, which
 * manages the upload popups, the new-post button and a one-time scroll to the top. setRefreshing
 * runs LoadingCoroutine for the posting progress bar. showEmptyState refreshes the paging adapter
 * and shows the success popup for five seconds, and showLoading does the same for the failure
 * popup. The coroutines share only the fragment's isFirstTimeGetPost flag, which
 * ScrollToTopCoroutine reads and then clears.
 */
package app.account.state;

import android.os.CountDownTimer;
import android.util.Log;
import android.widget.ProgressBar;

import androidx.appcompat.widget.AppCompatButton;
import androidx.appcompat.widget.LinearLayoutCompat;
import androidx.recyclerview.widget.RecyclerView;

import app.jawab.chat.utils.JawabUtilsKt;
import app.jawab.chat.R;
import app.jawab.chat.model.PostData;
import app.jawab.chat.ui.community.account.AccountFragment;
import app.receivers.injection.PostsView;

import kotlin.Unit;
import kotlin.jvm.functions.Function2;

import androidx.paging.PagingDataAdapter;

import im.ene.toro.widget.Container;
import kotlinx.coroutines.BuildersKt;
import kotlin.coroutines.EmptyCoroutineContext;
import kotlinx.coroutines.CoroutineStart;
import kotlinx.coroutines.CoroutineScopeKt;
import kotlin.jvm.internal.Intrinsics;
import kotlin.coroutines.Continuation;
import kotlin.coroutines.jvm.internal.SuspendLambda;
import kotlin.coroutines.jvm.internal.DebugMetadata;
import kotlin.ResultKt;

/**
 * Updates the account screen's views from post-status callbacks. Each callback only launches a
 * coroutine object, and the view changes happen in that object's invokeSuspend.
 */
public final class PostStatusBroadcastListener implements PostsView {
    /**
     * Each coroutine reaches its views through this fragment's getCachedView and null-checks the
     * result, so a view that is absent when the body runs is skipped.
     */
    public final AccountFragment fragment;

    /**
     * Shows the posting progress bar when visible is true and hides it otherwise; setRefreshing is
     * its only launcher here.
     */
    @DebugMetadata(c = "app.jawab.chat.ui.community.account.AccountFragment$registerPostStatusBroadcast$1$loading$1", f = "AccountFragment.kt", l = {}, m = "invokeSuspend")
    public static final class LoadingCoroutine extends SuspendLambda implements Function2<Object, Object, Object> {
        // Captured once, so every copy made by create or invoke applies the same value.
        public final boolean visible;
        // Kept so the body can reach the fragment's views through listener.fragment.
        public final PostStatusBroadcastListener listener;

        public LoadingCoroutine(boolean z, Continuation continuation, PostStatusBroadcastListener postStatusBroadcastListener) {
            // The arity 2 matches the Function2 shape. The continuation is null when setRefreshing
            // builds the instance and is supplied later through create.
            super(2, continuation);
            this.visible = z;
            this.listener = postStatusBroadcastListener;
        }

        // The coroutine machinery calls this to bind a completion. It returns a new instance
        // carrying the same flag and listener, so the launched instance serves only as a template.
        @Override
        public final Continuation<Unit> create(Object obj, Continuation<?> continuation) {
            Intrinsics.checkNotNullParameter(continuation, "completion");
            return (Continuation<Unit>) (Continuation) new LoadingCoroutine(this.visible, continuation, this.listener);
        }

        // Builds a bound copy and runs its body at once. The body has no suspension point, so
        // invokeSuspend finishes before Unit is returned, and the getContext result is discarded.
        @Override
        public final Object invoke(Object obj, Object obj2) {
            Continuation continuation = (Continuation) obj2;
            Intrinsics.checkNotNullParameter(continuation, "completion");
            continuation.getContext();
            Unit unit = Unit.INSTANCE;
            new LoadingCoroutine(this.visible, continuation, this.listener).invokeSuspend(unit);
            return unit;
        }

        @Override
        public final Object invokeSuspend(Object obj) {
            // Rethrows if the coroutine was resumed with a failure result, before any view is
            // touched.
            ResultKt.throwOnFailure(obj);
            if (this.visible) {
                ProgressBar progressBar = (ProgressBar) this.listener.fragment.getCachedView(R.id.posting_progress);
                if (progressBar != null) {
                    JawabUtilsKt.show(progressBar);
                }
            } else {
                ProgressBar progressBar = (ProgressBar) this.listener.fragment.getCachedView(R.id.posting_progress);
                if (progressBar != null) {
                    JawabUtilsKt.hide(progressBar);
                }
            }
            return Unit.INSTANCE;
        }
    }

    /**
     * With scroll true it hides both upload popups, scrolls the list to position 0 only on the
     * first run and shows the new-post button. With scroll false it only hides that button.
     */
    @DebugMetadata(c = "app.jawab.chat.ui.community.account.AccountFragment$registerPostStatusBroadcast$1$scrollToTop$1", f = "AccountFragment.kt", l = {}, m = "invokeSuspend")
    public static final class ScrollToTopCoroutine extends SuspendLambda implements Function2<Object, Object, Object> {
        // Copied from setLoadingVisible's argument and kept unchanged in every copy made by create
        // or invoke.
        public final boolean scroll;
        public final PostStatusBroadcastListener listener;

        public ScrollToTopCoroutine(boolean z, Continuation continuation, PostStatusBroadcastListener postStatusBroadcastListener) {
            super(2, continuation);
            this.scroll = z;
            this.listener = postStatusBroadcastListener;
        }

        @Override
        public final Continuation<Unit> create(Object obj, Continuation<?> continuation) {
            Intrinsics.checkNotNullParameter(continuation, "completion");
            return (Continuation<Unit>) (Continuation) new ScrollToTopCoroutine(this.scroll, continuation, this.listener);
        }

        @Override
        public final Object invoke(Object obj, Object obj2) {
            Continuation continuation = (Continuation) obj2;
            Intrinsics.checkNotNullParameter(continuation, "completion");
            continuation.getContext();
            Unit unit = Unit.INSTANCE;
            new ScrollToTopCoroutine(this.scroll, continuation, this.listener).invokeSuspend(unit);
            return unit;
        }

        @Override
        public final Object invokeSuspend(Object obj) {
            ResultKt.throwOnFailure(obj);
            if (this.scroll) {
                LinearLayoutCompat linearLayoutCompat = (LinearLayoutCompat) this.listener.fragment.getCachedView(R.id.success_post_popup);
                if (linearLayoutCompat != null) {
                    JawabUtilsKt.hide(linearLayoutCompat);
                }
                // The failed popup is hidden as well, so neither popup stays on screen while the
                // new-post button is showing.
                LinearLayoutCompat failedPopup = (LinearLayoutCompat) this.listener.fragment.getCachedView(R.id.failed_post_popup);
                if (failedPopup != null) {
                    JawabUtilsKt.hide(failedPopup);
                }
                // The flag is read here, before the end of this body clears it, so at most the
                // first run can scroll.
                if (this.listener.fragment.isFirstTimeGetPost) {
                    // The Container view is used only through RecyclerView's scrollToPosition.
                    RecyclerView recyclerView = (Container) this.listener.fragment.getCachedView(R.id.recyclerView);
                    if (recyclerView != null) {
                        recyclerView.scrollToPosition(0);
                    }
                }
                AppCompatButton appCompatButton = (AppCompatButton) this.listener.fragment.getCachedView(R.id.buttonNewPost);
                if (appCompatButton != null) {
                    JawabUtilsKt.show(appCompatButton);
                }
            } else {
                AppCompatButton appCompatButton = (AppCompatButton) this.listener.fragment.getCachedView(R.id.buttonNewPost);
                if (appCompatButton != null) {
                    JawabUtilsKt.hide(appCompatButton);
                }
            }
            // The flag is cleared in both branches. A first call with false therefore leaves it
            // false, so a later call with true never scrolls. If true comes first, the list
            // scrolls once.
            this.listener.fragment.isFirstTimeGetPost = false;
            return Unit.INSTANCE;
        }
    }

    public PostStatusBroadcastListener(AccountFragment accountFragment) {
        this.fragment = accountFragment;
    }

    @Override // app.receivers.injection.PostsView
    public void addPost(PostData postData) {
        // Rejects a null postData with an exception; otherwise nothing is added or changed.
        Intrinsics.checkNotNullParameter(postData, "postData");
    }

    @Override // app.receivers.injection.PostsView
    public void setLoadingVisible(boolean scroll) {
        // Logs the argument together with the flag's current value, then hands the argument to
        // ScrollToTopCoroutine.
        Log.d("NEW_POSTS", "scroll = " + scroll + ", isFirstTimeGetPost = " + this.fragment.isFirstTimeGetPost);
        // MainScope uses the main dispatcher, so the view changes run on the UI thread after this
        // method returns. A new scope is made on each call, and nothing here keeps or cancels it.
        BuildersKt.launch(CoroutineScopeKt.MainScope(), EmptyCoroutineContext.INSTANCE, CoroutineStart.DEFAULT, new ScrollToTopCoroutine(scroll, null, this));
    }

    @Override // app.receivers.injection.PostsView
    public void setRefreshing(boolean visible) {
        // Passes visible straight to LoadingCoroutine as the show-or-hide choice for the posting
        // progress bar.
        BuildersKt.launch(CoroutineScopeKt.MainScope(), EmptyCoroutineContext.INSTANCE, CoroutineStart.DEFAULT, new LoadingCoroutine(visible, null, this));
    }

    @Override // app.receivers.injection.PostsView
    public void showEmptyState() {
        // Local coroutine class. It reaches the fragment through the enclosing listener instance
        // instead of a captured field.
        @DebugMetadata(c = "app.jawab.chat.ui.community.account.AccountFragment$registerPostStatusBroadcast$1$uploadSuccess$1", f = "AccountFragment.kt", l = {}, m = "invokeSuspend")
        final class UploadSuccessCoroutine extends SuspendLambda implements Function2<Object, Object, Object> {
            public UploadSuccessCoroutine(Continuation completion) {
                super(2, completion);
            }

            @Override
            public final Continuation<Unit> create(Object value, Continuation<?> completion) {
                Intrinsics.checkNotNullParameter(completion, "completion");
                return (Continuation<Unit>) (Continuation) new UploadSuccessCoroutine(completion);
            }

            @Override
            public final Object invoke(Object value, Object completionObject) {
                Continuation completion = (Continuation) completionObject;
                Intrinsics.checkNotNullParameter(completion, "completion");
                // Like the other coroutines, invoke runs a freshly bound copy synchronously and
                // returns Unit.
                UploadSuccessCoroutine uploadSuccessCoroutine = new UploadSuccessCoroutine(completion);
                Unit unit = Unit.INSTANCE;
                uploadSuccessCoroutine.invokeSuspend(unit);
                return unit;
            }

            @Override
            public final Object invokeSuspend(Object obj) {
                ResultKt.throwOnFailure(obj);
                PagingDataAdapter pagingAdapter = PostStatusBroadcastListener.this.fragment.pagingAdapter;
                if (pagingAdapter != null) {
                    // refresh makes the paging adapter reload its data from the first page.
                    pagingAdapter.refresh();
                }
                LinearLayoutCompat linearLayoutCompat = (LinearLayoutCompat) PostStatusBroadcastListener.this.fragment.getCachedView(R.id.success_post_popup);
                if (linearLayoutCompat != null) {
                    JawabUtilsKt.show(linearLayoutCompat);
                }
                // 5000 ms in total with 1000 ms ticks. Only onFinish does any work, so the popup
                // is hidden about five seconds after it was shown.
                new CountDownTimer(5000, 1000) {
                    @Override
                    public void onFinish() {
                        // The view is looked up again at finish time instead of being reused, so a
                        // popup that is gone by then is simply skipped.
                        LinearLayoutCompat linearLayoutCompat = (LinearLayoutCompat) PostStatusBroadcastListener.this.fragment.getCachedView(R.id.success_post_popup);
                        if (linearLayoutCompat != null) {
                            JawabUtilsKt.hide(linearLayoutCompat);
                        }
                    }

                    @Override
                    public void onTick(long millisUntilFinished) {
                    }
                }.start();
                return Unit.INSTANCE;
            }
        }

        // Launched with a null continuation, and create and invoke bind the real one later.
        BuildersKt.launch(CoroutineScopeKt.MainScope(), EmptyCoroutineContext.INSTANCE, CoroutineStart.DEFAULT, new UploadSuccessCoroutine(null));
    }

    @Override // app.receivers.injection.PostsView
    public void showLoading() {
        @DebugMetadata(c = "app.jawab.chat.ui.community.account.AccountFragment$registerPostStatusBroadcast$1$uploadFailed$1", f = "AccountFragment.kt", l = {}, m = "invokeSuspend")
        final class UploadFailedCoroutine extends SuspendLambda implements Function2<Object, Object, Object> {
            public UploadFailedCoroutine(Continuation completion) {
                super(2, completion);
            }

            @Override
            public final Continuation<Unit> create(Object value, Continuation<?> completion) {
                Intrinsics.checkNotNullParameter(completion, "completion");
                return (Continuation<Unit>) (Continuation) new UploadFailedCoroutine(completion);
            }

            @Override
            public final Object invoke(Object value, Object completionObject) {
                Continuation completion = (Continuation) completionObject;
                Intrinsics.checkNotNullParameter(completion, "completion");
                UploadFailedCoroutine uploadFailedCoroutine = new UploadFailedCoroutine(completion);
                Unit unit = Unit.INSTANCE;
                uploadFailedCoroutine.invokeSuspend(unit);
                return unit;
            }

            @Override
            public final Object invokeSuspend(Object obj) {
                ResultKt.throwOnFailure(obj);
                LinearLayoutCompat linearLayoutCompat = (LinearLayoutCompat) PostStatusBroadcastListener.this.fragment.getCachedView(R.id.failed_post_popup);
                if (linearLayoutCompat != null) {
                    JawabUtilsKt.show(linearLayoutCompat);
                }
                // Same five-second timer as the success popup; ticks are ignored.
                new CountDownTimer(5000, 1000) {
                    @Override
                    public void onFinish() {
                        LinearLayoutCompat linearLayoutCompat = (LinearLayoutCompat) PostStatusBroadcastListener.this.fragment.getCachedView(R.id.failed_post_popup);
                        if (linearLayoutCompat != null) {
                            JawabUtilsKt.hide(linearLayoutCompat);
                        }
                    }

                    @Override
                    public void onTick(long millisUntilFinished) {
                    }
                }.start();
                return Unit.INSTANCE;
            }
        }

        // The launched Job is not kept, so this work cannot be cancelled from here.
        BuildersKt.launch(CoroutineScopeKt.MainScope(), EmptyCoroutineContext.INSTANCE, CoroutineStart.DEFAULT, new UploadFailedCoroutine(null));
    }
}
