/*
 * Reacts to post-load events for the details screen. Each delivery first hides both the loading
 * layout and the error layout, then takes the event's content through getContentIfNotHandled. A
 * success carrying a post different from the stored one replaces the fragment's postData and
 * launches PostLoadCoroutine to rebind the views. An error shows the error layout, and loading
 * shows the progress layout.
 */
package app.jawab.chat.coroutines.post;

import android.widget.RelativeLayout;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.lifecycle.LifecycleOwnerKt;
import androidx.lifecycle.Observer;

import app.jawab.chat.R;
import app.jawab.chat.model.PostData;
import app.jawab.chat.ui.community.post.PostDetailsFragment;

import app.jawab.chat.utils.JawabUtilsKt;
import app.jawab.chat.ui.coroutines.Event;
import app.jawab.chat.util.Result;

import kotlin.coroutines.EmptyCoroutineContext;
import kotlin.jvm.internal.Intrinsics;
import kotlinx.coroutines.BuildersKt;
import kotlinx.coroutines.CoroutineStart;

public final class PostStateObserver<T> implements Observer<Event<? extends Result<? extends PostData>>> {
    public final PostDetailsFragment fragment;

    public PostStateObserver(PostDetailsFragment postDetailsFragment) {
        this.fragment = postDetailsFragment;
    }

    @Override
    public void onChanged(Event<? extends Result<? extends PostData>> event) {
        Event<? extends Result<? extends PostData>> result = event;
        // Resetting both layouts before reading the content means that even a delivery with no
        // content clears the progress and error views.
        RelativeLayout relativeLayout = (RelativeLayout) this.fragment.getCachedView(R.id.pb_loading_layout);
        if (relativeLayout != null) {
            JawabUtilsKt.hide(relativeLayout);
        }
        ConstraintLayout constraintLayout = (ConstraintLayout) this.fragment.getCachedView(R.id.error_layout);
        if (constraintLayout != null) {
            JawabUtilsKt.makeGone(constraintLayout);
        }
        if (result != null) {
            // Null content skips every branch below, leaving both layouts hidden.
            Result<? extends PostData> resultData = result.getContentIfNotHandled();
            if (resultData != null) {
                if (resultData instanceof Result.Success) {
                    PostData postData = this.fragment.postData;
                    PostData postData2 = (PostData) ((Result.Success) resultData).data;
                    // Compared with areEqual, so this relies on PostData's equals. An equal post
                    // is not reassigned and no rebind coroutine is launched.
                    if (!Intrinsics.areEqual(postData, postData2)) {
                        PostDetailsFragment postDetailsFragment = this.fragment;
                        postDetailsFragment.postData = postData2;
                        // The view work runs in a coroutine tied to the fragment's lifecycle, so
                        // it is cancelled if that lifecycle ends before it runs.
                        BuildersKt.launch(LifecycleOwnerKt.getLifecycleScope(postDetailsFragment), EmptyCoroutineContext.INSTANCE, CoroutineStart.DEFAULT, new PostLoadCoroutine(null, this));
                    }
                } else if (resultData instanceof Result.Error) {
                    ConstraintLayout constraintLayout2 = (ConstraintLayout) this.fragment.getCachedView(R.id.error_layout);
                    if (constraintLayout2 != null) {
                        JawabUtilsKt.makeVisible(constraintLayout2);
                    }
                    RelativeLayout relativeLayout2 = (RelativeLayout) this.fragment.getCachedView(R.id.pb_loading_layout);
                    if (relativeLayout2 != null) {
                        JawabUtilsKt.hide(relativeLayout2);
                    }
                } else if (resultData instanceof Result.Loading) {
                    ConstraintLayout constraintLayout3 = (ConstraintLayout) this.fragment.getCachedView(R.id.error_layout);
                    if (constraintLayout3 != null) {
                        JawabUtilsKt.makeGone(constraintLayout3);
                    }
                    // Loading is the only branch that shows the progress layout again after the
                    // reset hid it.
                    RelativeLayout relativeLayout3 = (RelativeLayout) this.fragment.getCachedView(R.id.pb_loading_layout);
                    if (relativeLayout3 != null) {
                        JawabUtilsKt.show(relativeLayout3);
                    }
                }
            }
        }
    }
}
