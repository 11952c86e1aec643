package app.account.state;

import android.os.CountDownTimer;
import android.util.Log;
import android.widget.ProgressBar;

import androidx.appcompat.widget.AppCompatButton;
import androidx.appcompat.widget.LinearLayoutCompat;
import androidx.recyclerview.widget.RecyclerView;

import app.extensions.ViewUtilsKt;
import app.jawab.chat.R;
import app.jawab.chat.model.PostData;
import app.jawab.chat.ui.community.account.AccountFragment;
import app.receivers.injection.PostsView;

import g0.s;
import g0.y.b.p;

import h0.a.j1;

import im.ene.toro.widget.Container;

/**
 * Updates the account screen's views from post-status callbacks. Each callback only launches a
 * coroutine object, and the view changes happen in that object's n method.
 */
public final class PostStatusBroadcastListener implements PostsView {
    public final AccountFragment fragment;

    @g0.w.j.a.e(c = "app.jawab.chat.ui.community.account.AccountFragment$registerPostStatusBroadcast$1$loading$1", f = "AccountFragment.kt", l = {}, m = "invokeSuspend")
    public static final class LoadingCoroutine extends g0.w.j.a.h implements p {
        // Captured once, so every copy made by a or k applies the same value.
        public final boolean visible;
        public final PostStatusBroadcastListener listener;

        public LoadingCoroutine(boolean z, g0.w.d_2 continuation, PostStatusBroadcastListener postStatusBroadcastListener) {
            super(2, continuation);
            this.visible = z;
            this.listener = postStatusBroadcastListener;
        }

        @Override
        public final g0.w.d_2<s> a(Object obj, g0.w.d_2<?> continuation) {
            g0.y.c.k.e(continuation, "completion");
            return (g0.w.d_2<s>) (g0.w.d_2) new LoadingCoroutine(this.visible, continuation, this.listener);
        }

        @Override
        public final Object k(Object obj, Object obj2) {
            g0.w.d_2 continuation = (g0.w.d_2) obj2;
            g0.y.c.k.e(continuation, "completion");
            continuation.getContext();
            s unit = s.a;
            new LoadingCoroutine(this.visible, continuation, this.listener).n(unit);
            return unit;
        }

        @Override
        public final Object n(Object obj) {
            s0.a.a.c.b3(obj);
            // Views missing from the cache are skipped in both branches.
            if (this.visible) {
                ProgressBar progressBar = (ProgressBar) this.listener.fragment.getCachedView(R.id.posting_progress);
                if (progressBar != null) {
                    ViewUtilsKt.hide(progressBar);
                }
            } else {
                ProgressBar progressBar = (ProgressBar) this.listener.fragment.getCachedView(R.id.posting_progress);
                if (progressBar != null) {
                    ViewUtilsKt.hide(progressBar);
                }
            }
            return s.a;
        }
    }

    @g0.w.j.a.e(c = "app.jawab.chat.ui.community.account.AccountFragment$registerPostStatusBroadcast$1$scrollToTop$1", f = "AccountFragment.kt", l = {}, m = "invokeSuspend")
    public static final class ScrollToTopCoroutine extends g0.w.j.a.h implements p {
        public final boolean scroll;
        public final PostStatusBroadcastListener listener;

        public ScrollToTopCoroutine(boolean z, g0.w.d_2 continuation, PostStatusBroadcastListener postStatusBroadcastListener) {
            super(2, continuation);
            this.scroll = z;
            this.listener = postStatusBroadcastListener;
        }

        @Override
        public final g0.w.d_2<s> a(Object obj, g0.w.d_2<?> continuation) {
            g0.y.c.k.e(continuation, "completion");
            return (g0.w.d_2<s>) (g0.w.d_2) new ScrollToTopCoroutine(this.scroll, continuation, this.listener);
        }

        @Override
        public final Object k(Object obj, Object obj2) {
            g0.w.d_2 continuation = (g0.w.d_2) obj2;
            g0.y.c.k.e(continuation, "completion");
            continuation.getContext();
            s unit = s.a;
            new ScrollToTopCoroutine(this.scroll, continuation, this.listener).n(unit);
            return unit;
        }

        @Override
        public final Object n(Object obj) {
            s0.a.a.c.b3(obj);
            if (this.scroll) {
                LinearLayoutCompat linearLayoutCompat = (LinearLayoutCompat) this.listener.fragment.getCachedView(R.id.success_post_popup);
                if (linearLayoutCompat != null) {
                    ViewUtilsKt.hide(linearLayoutCompat);
                }
                LinearLayoutCompat failedPopup = (LinearLayoutCompat) this.listener.fragment.getCachedView(R.id.failed_post_popup);
                if (failedPopup != null) {
                    ViewUtilsKt.hide(failedPopup);
                }
                // Only the first load jumps to position 0, so later updates keep the current
                // scroll position.
                if (this.listener.fragment.isFirstTimeGetPost) {
                    RecyclerView recyclerView = (Container) this.listener.fragment.getCachedView(R.id.recyclerView);
                    if (recyclerView != null) {
                        recyclerView.j0(0);
                    }
                }
                AppCompatButton appCompatButton = (AppCompatButton) this.listener.fragment.getCachedView(R.id.buttonNewPost);
                if (appCompatButton != null) {
                    ViewUtilsKt.show(appCompatButton);
                }
            } else {
                AppCompatButton appCompatButton = (AppCompatButton) this.listener.fragment.getCachedView(R.id.buttonNewPost);
                if (appCompatButton != null) {
                    ViewUtilsKt.hide(appCompatButton);
                }
            }
            // Cleared after either branch, so only the first completed run can scroll to the top.
            this.listener.fragment.isFirstTimeGetPost = false;
            return s.a;
        }
    }

    public PostStatusBroadcastListener(AccountFragment accountFragment) {
        this.fragment = accountFragment;
    }

    @Override // app.receivers.injection.PostsView
    public void addPost(PostData postData) {
        // Accepts the post but changes no views.
        g0.y.c.k.e(postData, "postData");
    }

    @Override // app.receivers.injection.PostsView
    public void scrollToTop(boolean scroll) {
        // Logged before the launch, so the flag is recorded before this call's coroutine clears
        // it.
        Log.d("NEW_POSTS", "scroll = " + scroll + ", isFirstTimeGetPost = " + this.fragment.isFirstTimeGetPost);
        g0.a.a.a.y0.m.k1.c.n0(g0.a.a.a.y0.m.k1.c.e(), null, null, new ScrollToTopCoroutine(scroll, null, this), 3, null);
    }

    @Override // app.receivers.injection.PostsView
    public void loading(boolean visible) {
        g0.a.a.a.y0.m.k1.c.n0(g0.a.a.a.y0.m.k1.c.e(), null, null, new LoadingCoroutine(visible, null, this), 3, null);
    }

    @Override // app.receivers.injection.PostsView
    public void uploadSuccess() {
        @g0.w.j.a.e(c = "app.jawab.chat.ui.community.account.AccountFragment$registerPostStatusBroadcast$1$uploadSuccess$1", f = "AccountFragment.kt", l = {}, m = "invokeSuspend")
        final class UploadSuccessCoroutine extends g0.w.j.a.h implements p {
            public UploadSuccessCoroutine(g0.w.d_2 completion) {
                super(2, completion);
            }

            @Override
            public final g0.w.d_2<s> a(Object value, g0.w.d_2<?> completion) {
                g0.y.c.k.e(completion, "completion");
                return (g0.w.d_2<s>) (g0.w.d_2) new UploadSuccessCoroutine(completion);
            }

            @Override
            public final Object k(Object value, Object completionObject) {
                g0.w.d_2 completion = (g0.w.d_2) completionObject;
                g0.y.c.k.e(completion, "completion");
                UploadSuccessCoroutine uploadSuccessCoroutine = new UploadSuccessCoroutine(completion);
                s unit = s.a;
                uploadSuccessCoroutine.n(unit);
                return unit;
            }

            @Override
            public final Object n(Object obj) {
                s0.a.a.c.b3(obj);
                // Reloads the paged posts before showing the success popup.
                j1 pagingAdapter = PostStatusBroadcastListener.this.fragment.pagingAdapter;
                if (pagingAdapter != null) {
                    pagingAdapter.refresh();
                }
                LinearLayoutCompat linearLayoutCompat = (LinearLayoutCompat) PostStatusBroadcastListener.this.fragment.getCachedView(R.id.success_post_popup);
                if (linearLayoutCompat != null) {
                    ViewUtilsKt.show(linearLayoutCompat);
                }
                // Hides the success popup after 5000 ms, and onTick does nothing every 1000 ms.
                // Each upload starts its own timer, so an earlier timer can hide a popup shown by
                // a later upload.
                new CountDownTimer(5000, 1000) {
                    @Override
                    public void onFinish() {
                        LinearLayoutCompat linearLayoutCompat = (LinearLayoutCompat) PostStatusBroadcastListener.this.fragment.getCachedView(R.id.success_post_popup);
                        if (linearLayoutCompat != null) {
                            ViewUtilsKt.hide(linearLayoutCompat);
                        }
                    }

                    @Override
                    public void onTick(long millisUntilFinished) {
                    }
                }.start();
                return s.a;
            }
        }

        // Launched with a null continuation, and a and k bind the real one later.
        g0.a.a.a.y0.m.k1.c.n0(g0.a.a.a.y0.m.k1.c.e(), null, null, new UploadSuccessCoroutine(null), 3, null);
    }

    @Override // app.receivers.injection.PostsView
    public void uploadFailed() {
        @g0.w.j.a.e(c = "app.jawab.chat.ui.community.account.AccountFragment$registerPostStatusBroadcast$1$uploadFailed$1", f = "AccountFragment.kt", l = {}, m = "invokeSuspend")
        final class UploadFailedCoroutine extends g0.w.j.a.h implements p {
            public UploadFailedCoroutine(g0.w.d_2 completion) {
                super(2, completion);
            }

            @Override
            public final g0.w.d_2<s> a(Object value, g0.w.d_2<?> completion) {
                g0.y.c.k.e(completion, "completion");
                return (g0.w.d_2<s>) (g0.w.d_2) new UploadFailedCoroutine(completion);
            }

            @Override
            public final Object k(Object value, Object completionObject) {
                g0.w.d_2 completion = (g0.w.d_2) completionObject;
                g0.y.c.k.e(completion, "completion");
                UploadFailedCoroutine uploadFailedCoroutine = new UploadFailedCoroutine(completion);
                s unit = s.a;
                uploadFailedCoroutine.n(unit);
                return unit;
            }

            @Override
            public final Object n(Object obj) {
                s0.a.a.c.b3(obj);
                LinearLayoutCompat linearLayoutCompat = (LinearLayoutCompat) PostStatusBroadcastListener.this.fragment.getCachedView(R.id.failed_post_popup);
                if (linearLayoutCompat != null) {
                    ViewUtilsKt.show(linearLayoutCompat);
                }
                // Hides the failure popup after 5000 ms. Unlike uploadSuccess, the posts are not
                // reloaded.
                new CountDownTimer(5000, 1000) {
                    @Override
                    public void onFinish() {
                        LinearLayoutCompat linearLayoutCompat = (LinearLayoutCompat) PostStatusBroadcastListener.this.fragment.getCachedView(R.id.failed_post_popup);
                        if (linearLayoutCompat != null) {
                            ViewUtilsKt.hide(linearLayoutCompat);
                        }
                    }

                    @Override
                    public void onTick(long millisUntilFinished) {
                    }
                }.start();
                return s.a;
            }
        }

        // Only the failure popup is touched, and the list and button stay as they are.
        g0.a.a.a.y0.m.k1.c.n0(g0.a.a.a.y0.m.k1.c.e(), null, null, new UploadFailedCoroutine(null), 3, null);
    }
}
