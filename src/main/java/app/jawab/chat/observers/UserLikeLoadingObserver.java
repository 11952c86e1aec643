/*
 * Maps paging Result states to the like-list spinner. Success launches UserLikePagingContinuation
 * and hides the spinner. Error only hides the spinner. Loading shows it.
 */
package app.jawab.chat.observers;

import android.widget.RelativeLayout;

import app.jawab.chat.R;
import app.jawab.chat.UserLikeFragment;
import app.jawab.chat.util.Result;

import app.jawab.chat.utils.JawabUtilsKt;

public final class UserLikeLoadingObserver<T> implements androidx.lifecycle.Observer {
    public final UserLikeFragment this$0;

    public UserLikeLoadingObserver(UserLikeFragment $receiver) {
        this.this$0 = $receiver;
    }

    @Override
    public void onChanged(Object o) {
        Result dataState = (Result) o;
        RelativeLayout relativeLayout;
        if (dataState instanceof Result.Success) {
            // The launch happens before the spinner is hidden. The coroutine runs in the
            // fragment's lifecycle scope and is cancelled with it.
            kotlinx.coroutines.BuildersKt.launch(androidx.lifecycle.LifecycleOwnerKt.getLifecycleScope(this.this$0), kotlin.coroutines.EmptyCoroutineContext.INSTANCE, kotlinx.coroutines.CoroutineStart.DEFAULT, new UserLikePagingContinuation(this, dataState, null));
            relativeLayout = (RelativeLayout) this.this$0._$_findCachedViewById(R.id.pb_loading_layout);
            if (relativeLayout != null) {
                JawabUtilsKt.makeGone(relativeLayout);
            }
        } else {
            if (!(dataState instanceof Result.Error)) {
                // Loading returns early, even when the spinner view is missing, so it never
                // reaches hideSearchBar.
                if (dataState instanceof Result.Loading) {
                    RelativeLayout loadingLayout = (RelativeLayout) this.this$0._$_findCachedViewById(R.id.pb_loading_layout);
                    if (loadingLayout != null) {
                        JawabUtilsKt.makeVisible(loadingLayout);
                        return;
                    }
                }
                // States other than Success, Error and Loading also return here without touching
                // any view.
                return;
            }
            relativeLayout = (RelativeLayout) this.this$0._$_findCachedViewById(R.id.pb_loading_layout);
            if (relativeLayout != null) {
                JawabUtilsKt.makeGone(relativeLayout);
            }
        }
        // Reached only after Success or Error, so the search bar is hidden once a load finishes
        // either way.
        UserLikeFragment.Companion.hideSearchBar(this.this$0);
    }
}
