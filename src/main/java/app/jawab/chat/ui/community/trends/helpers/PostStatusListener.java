/*
 * Turns post-status callbacks from PostsView into changes on the trends fragment's views. Each
 * method other than addPost launches a SuspendLambda task in a fresh CoroutineScope on the main
 * dispatcher, so all view work runs on the UI thread, and every lookup through findCachedViewById
 * skips a null view. showLoading shows the failure popup, showEmptyState reloads the paging list
 * and shows the success popup, setRefreshing toggles the posting progress bar, and
 * setLoadingVisible toggles the new-post button, may scroll to the top and clears
 * scrollToTopPending. Both popups hide themselves when a five-second CountDownTimer finishes.
 */
package app.jawab.chat.ui.community.trends.helpers;

import android.os.CountDownTimer;
import android.widget.ProgressBar;

import androidx.appcompat.widget.AppCompatButton;
import androidx.appcompat.widget.LinearLayoutCompat;
import androidx.recyclerview.widget.RecyclerView;

import app.jawab.chat.model.PostData;
import app.jawab.chat.ui.community.trends.TrendsFragment;

import app.receivers.injection.PostsView;
import app.jawab.chat.utils.JawabUtilsKt;

import kotlin.Unit;

import androidx.paging.PagingDataAdapter;

import im.ene.toro.widget.Container;

import kotlinx.coroutines.CoroutineDispatcher;
import kotlinx.coroutines.BuildersKt;
import kotlin.coroutines.EmptyCoroutineContext;
import kotlinx.coroutines.CoroutineStart;
import kotlinx.coroutines.CoroutineScopeKt;
import kotlinx.coroutines.Dispatchers;
import kotlin.jvm.internal.Intrinsics;
import kotlin.jvm.functions.Function2;
import kotlin.coroutines.Continuation;
import kotlin.coroutines.jvm.internal.SuspendLambda;
import kotlin.coroutines.jvm.internal.DebugMetadata;
import kotlin.ResultKt;

/**
 * The listener holds no state of its own; every change lands on the fragment's views and fields.
 */
public final class PostStatusListener implements PostsView {
    /**
     * Every task uses this fragment for view lookups, for the pending-scroll flag and for the
     * paging adapter.
     */
    public final TrendsFragment fragment;

    public PostStatusListener(TrendsFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void addPost(PostData postData) {
        // Only rejects null; the post itself is not used.
        Intrinsics.checkNotNullParameter(postData, "postData");
    }

    @Override
    public void showLoading() {
        CoroutineDispatcher dispatcher = Dispatchers.getDefault();
        // This task shows failed_post_popup and schedules its hiding. Launch builds the running
        // copy through create, so the null completion given below belongs only to this first
        // instance.
        @DebugMetadata(c = "app.jawab.chat.ui.community.trends.TrendsFragment$registerPostStatusBroadcast$1$uploadFailed$1", f = "TrendsFragment.kt", l = {}, m = "invokeSuspend")
        final class UploadFailedTask extends SuspendLambda implements Function2<Object, Object, Object> {
            @Override
            public final Object invoke(Object scope, Object continuation) {
                Continuation completion = (Continuation) continuation;
                Intrinsics.checkNotNullParameter(completion, "completion");
                UploadFailedTask task = new UploadFailedTask(completion);
                Unit unit = Unit.INSTANCE;
                task.invokeSuspend(unit);
                return unit;
            }

            // Arity 2 matches the (scope, continuation) shape of Function2.
            public UploadFailedTask(Continuation completion) {
                super(2, completion);
            }

            @Override
            public final Continuation<Unit> create(Object value, Continuation<?> completion) {
                Intrinsics.checkNotNullParameter(completion, "completion");
                return (Continuation<Unit>) (Continuation) new UploadFailedTask(completion);
            }

            @Override
            public final Object invokeSuspend(Object result) {
                // Rethrows if the coroutine was resumed with a failure, before any view is
                // touched.
                ResultKt.throwOnFailure(result);
                // Each call shows the popup and starts its own timer, so with two calls two
                // seconds apart the popup hides five seconds after the first call.
                LinearLayoutCompat compat = (LinearLayoutCompat) PostStatusListener.this.fragment.findCachedViewById(app.jawab.chat.R.id.failed_post_popup);
                if (compat != null) {
                    JawabUtilsKt.show(compat);
                }
                // Hide the failure popup again after five seconds
                new CountDownTimer(5000L, 1000L) {
                    // The popup is looked up again because the view may be gone after five
                    // seconds; a null lookup is ignored.
                    @Override
                    public void onFinish() {
                        LinearLayoutCompat compat = (LinearLayoutCompat) PostStatusListener.this.fragment.findCachedViewById(app.jawab.chat.R.id.failed_post_popup);
                        if (compat != null) {
                            JawabUtilsKt.hide(compat);
                        }
                    }

                    // The 1000 ms ticks need no action; only the end of the countdown matters.
                    @Override
                    public void onTick(long millisUntilFinished) {}
                }.start();
                return Unit.INSTANCE;
            }
        }
        // Started with the default start on the main dispatcher, so the task is queued on the main
        // thread rather than run inside this call.
        BuildersKt.launch(CoroutineScopeKt.CoroutineScope(Dispatchers.getMain()), EmptyCoroutineContext.INSTANCE, CoroutineStart.DEFAULT, new UploadFailedTask(null));
    }

    @Override
    public void setRefreshing(boolean isLoading) {
        CoroutineDispatcher dispatcher = Dispatchers.getDefault();
        // The local class captures this method's isLoading, so each launch uses the value passed
        // in this call.
        @DebugMetadata(c = "app.jawab.chat.ui.community.trends.TrendsFragment$registerPostStatusBroadcast$1$loading$1", f = "TrendsFragment.kt", l = {}, m = "invokeSuspend")
        final class LoadingTask extends SuspendLambda implements Function2<Object, Object, Object> {
            // The body of invokeSuspend is repeated inline instead of building a new task. Both paths show the
            // bar when isLoading is true and hide it otherwise.
            @Override
            public final Object invoke(Object scope, Object continuation) {
                Continuation completion = (Continuation) continuation;
                Intrinsics.checkNotNullParameter(completion, "completion");
                PostStatusListener listener = PostStatusListener.this;
                boolean visible = isLoading;
                completion.getContext();
                Unit unit = Unit.INSTANCE;
                ResultKt.throwOnFailure(unit);
                ProgressBar bar = (ProgressBar) listener.fragment.findCachedViewById(app.jawab.chat.R.id.posting_progress);
                if (visible) {
                    if (bar != null) {
                        JawabUtilsKt.show(bar);
                    }
                } else if (bar != null) {
                    JawabUtilsKt.hide(bar);
                }
                return unit;
            }

            public LoadingTask(boolean loadingRequested, Continuation completion) {
                super(2, completion);
            }

            @Override
            public final Continuation<Unit> create(Object value, Continuation<?> completion) {
                Intrinsics.checkNotNullParameter(completion, "completion");
                // The copy that launch runs keeps the same captured isLoading.
                return (Continuation<Unit>) (Continuation) new LoadingTask(isLoading, completion);
            }

            @Override
            public final Object invokeSuspend(Object result) {
                ResultKt.throwOnFailure(result);
                if (isLoading) {
                    ProgressBar bar = (ProgressBar) PostStatusListener.this.fragment.findCachedViewById(app.jawab.chat.R.id.posting_progress);
                    if (bar != null) {
                        JawabUtilsKt.show(bar);
                    }
                } else {
                    ProgressBar bar = (ProgressBar) PostStatusListener.this.fragment.findCachedViewById(app.jawab.chat.R.id.posting_progress);
                    if (bar != null) {
                        JawabUtilsKt.hide(bar);
                    }
                }
                return Unit.INSTANCE;
            }
        }
        // Each call starts a new scope, and queued tasks run in order on the main thread, so two
        // quick calls, true then false, leave the bar hidden.
        BuildersKt.launch(CoroutineScopeKt.CoroutineScope(Dispatchers.getMain()), EmptyCoroutineContext.INSTANCE, CoroutineStart.DEFAULT, new LoadingTask(isLoading, null));
    }

    @Override
    public void setLoadingVisible(boolean scroll) {
        CoroutineDispatcher dispatcher = Dispatchers.getDefault();
        // When scroll is true, the task hides both popups, scrolls to the top only if
        // scrollToTopPending is set, and shows buttonNewPost; when scroll is false, it only hides
        // the button.
        @DebugMetadata(c = "app.jawab.chat.ui.community.trends.TrendsFragment$registerPostStatusBroadcast$1$scrollToTop$1", f = "TrendsFragment.kt", l = {}, m = "invokeSuspend")
        final class ScrollToTopTask extends SuspendLambda implements Function2<Object, Object, Object> {
            // Repeats the body of invokeSuspend inline, including clearing scrollToTopPending.
            @Override
            public final Object invoke(Object scope, Object continuation) {
                Continuation completion = (Continuation) continuation;
                Intrinsics.checkNotNullParameter(completion, "completion");
                PostStatusListener listener = PostStatusListener.this;
                boolean shouldScroll = scroll;
                completion.getContext();
                Unit unit = Unit.INSTANCE;
                ResultKt.throwOnFailure(unit);
                if (shouldScroll) {
                    LinearLayoutCompat compat = (LinearLayoutCompat) listener.fragment.findCachedViewById(app.jawab.chat.R.id.success_post_popup);
                    if (compat != null) {
                        JawabUtilsKt.hide(compat);
                    }
                    LinearLayoutCompat compat1 = (LinearLayoutCompat) listener.fragment.findCachedViewById(app.jawab.chat.R.id.failed_post_popup);
                    if (compat1 != null) {
                        JawabUtilsKt.hide(compat1);
                    }
                    TrendsFragment trendsFragment = listener.fragment;
                    // The flag is read when the task runs, not at launch, so a flag set between
                    // the call and the queued task still counts.
                    if (trendsFragment.scrollToTopPending) {
                        // The view is cast to toro's Container, a RecyclerView subclass, so any
                        // other view type under recyclerView would throw here.
                        RecyclerView view = (Container) trendsFragment.findCachedViewById(app.jawab.chat.R.id.recyclerView);
                        if (view != null) {
                            view.scrollToPosition(0);
                        }
                    }
                    AppCompatButton button = (AppCompatButton) listener.fragment.findCachedViewById(app.jawab.chat.R.id.buttonNewPost);
                    if (button != null) {
                        JawabUtilsKt.show(button);
                    }
                } else {
                    AppCompatButton button = (AppCompatButton) listener.fragment.findCachedViewById(app.jawab.chat.R.id.buttonNewPost);
                    if (button != null) {
                        JawabUtilsKt.hide(button);
                    }
                }
                listener.fragment.scrollToTopPending = false;
                return unit;
            }

            @Override
            public final Object invokeSuspend(Object result) {
                ResultKt.throwOnFailure(result);
                if (scroll) {
                    LinearLayoutCompat compat = (LinearLayoutCompat) PostStatusListener.this.fragment.findCachedViewById(app.jawab.chat.R.id.success_post_popup);
                    if (compat != null) {
                        JawabUtilsKt.hide(compat);
                    }
                    LinearLayoutCompat compat1 = (LinearLayoutCompat) PostStatusListener.this.fragment.findCachedViewById(app.jawab.chat.R.id.failed_post_popup);
                    if (compat1 != null) {
                        JawabUtilsKt.hide(compat1);
                    }
                    TrendsFragment trendsFragment = PostStatusListener.this.fragment;
                    // Only a pending request scrolls: scroll true with the flag false leaves the
                    // list position as it is.
                    if (trendsFragment.scrollToTopPending) {
                        RecyclerView view = (Container) trendsFragment.findCachedViewById(app.jawab.chat.R.id.recyclerView);
                        if (view != null) {
                            view.scrollToPosition(0);
                        }
                    }
                    AppCompatButton button = (AppCompatButton) PostStatusListener.this.fragment.findCachedViewById(app.jawab.chat.R.id.buttonNewPost);
                    if (button != null) {
                        JawabUtilsKt.show(button);
                    }
                } else {
                    AppCompatButton button = (AppCompatButton) PostStatusListener.this.fragment.findCachedViewById(app.jawab.chat.R.id.buttonNewPost);
                    if (button != null) {
                        JawabUtilsKt.hide(button);
                    }
                }
                // The flag is cleared in both branches, so a call with scroll false drops a
                // pending request, and a later true call will not scroll unless the flag is set
                // again.
                PostStatusListener.this.fragment.scrollToTopPending = false;
                return Unit.INSTANCE;
            }

            public ScrollToTopTask(boolean scrollRequested, Continuation completion) {
                super(2, completion);
            }

            @Override
            public final Continuation<Unit> create(Object value, Continuation<?> completion) {
                Intrinsics.checkNotNullParameter(completion, "completion");
                // Passes the captured scroll flag on, so the launched copy takes the same branch.
                return (Continuation<Unit>) (Continuation) new ScrollToTopTask(scroll, completion);
            }
        }
        BuildersKt.launch(CoroutineScopeKt.CoroutineScope(Dispatchers.getMain()), EmptyCoroutineContext.INSTANCE, CoroutineStart.DEFAULT, new ScrollToTopTask(scroll, null));
    }

    @Override
    public void showEmptyState() {
        CoroutineDispatcher dispatcher = Dispatchers.getDefault();
        // This task reloads the paging list and shows success_post_popup until its timer ends.
        @DebugMetadata(c = "app.jawab.chat.ui.community.trends.TrendsFragment$registerPostStatusBroadcast$1$uploadSuccess$1", f = "TrendsFragment.kt", l = {}, m = "invokeSuspend")
        final class UploadSuccessTask extends SuspendLambda implements Function2<Object, Object, Object> {
            @Override
            public final Object invoke(Object scope, Object continuation) {
                // Like UploadFailedTask.invoke, it runs a fresh task's body synchronously with
                // Unit as the result.
                Continuation completion = (Continuation) continuation;
                Intrinsics.checkNotNullParameter(completion, "completion");
                UploadSuccessTask task = new UploadSuccessTask(completion);
                Unit unit = Unit.INSTANCE;
                task.invokeSuspend(unit);
                return unit;
            }

            @Override
            public final Object invokeSuspend(Object result) {
                ResultKt.throwOnFailure(result);
                // refresh makes the PagingDataAdapter reload from its paging source; when the
                // fragment has no adapter yet, the reload is skipped but the popup still shows.
                PagingDataAdapter pagingAdapter = PostStatusListener.this.fragment.pagingAdapter;
                if (pagingAdapter != null) {
                    pagingAdapter.refresh();
                }
                // As with the failure popup, overlapping calls each start a timer, and the
                // earliest one to finish hides the popup.
                LinearLayoutCompat compat = (LinearLayoutCompat) PostStatusListener.this.fragment.findCachedViewById(app.jawab.chat.R.id.success_post_popup);
                if (compat != null) {
                    JawabUtilsKt.show(compat);
                }
                // Hide the success popup again after five seconds
                new CountDownTimer(5000L, 1000L) {
                    @Override
                    public void onFinish() {
                        // The popup is looked up again when the timer finishes and skipped if
                        // null, as in the failure popup's timer.
                        LinearLayoutCompat compat = (LinearLayoutCompat) PostStatusListener.this.fragment.findCachedViewById(app.jawab.chat.R.id.success_post_popup);
                        if (compat != null) {
                            JawabUtilsKt.hide(compat);
                        }
                    }

                    @Override
                    public void onTick(long millisUntilFinished) {}
                }.start();
                return Unit.INSTANCE;
            }

            public UploadSuccessTask(Continuation completion) {
                super(2, completion);
            }

            @Override
            public final Continuation<Unit> create(Object value, Continuation<?> completion) {
                Intrinsics.checkNotNullParameter(completion, "completion");
                return (Continuation<Unit>) (Continuation) new UploadSuccessTask(completion);
            }
        }
        // The task is queued on the main thread, so showEmptyState returns before the refresh or
        // the popup happens.
        BuildersKt.launch(CoroutineScopeKt.CoroutineScope(Dispatchers.getMain()), EmptyCoroutineContext.INSTANCE, CoroutineStart.DEFAULT, new UploadSuccessTask(null));
    }
}
