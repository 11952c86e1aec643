/*
 * Maps paging Result states to the hashtag screen's loading and error views. On Success it
 * launches HashTagPagingContinuation and leaves the views as they are.
 */
package app.jawab.chat.observers;

import android.widget.RelativeLayout;

import androidx.constraintlayout.widget.ConstraintLayout;

import app.jawab.chat.HashTagFragment;
import app.jawab.chat.R;
import app.jawab.chat.util.Result;

import app.jawab.chat.utils.JawabUtilsKt;

public final class HashTagLoadingObserver<T> implements androidx.lifecycle.Observer {
    public final HashTagFragment this$0;

    public HashTagLoadingObserver(HashTagFragment $receiver) {
        this.this$0 = $receiver;
    }

    @Override
    public void onChanged(Object o) {
        Result dataState = (Result) o;
        if (dataState instanceof Result.Success) {
            // The coroutine runs in the fragment's lifecycle scope, so it is cancelled when that
            // lifecycle is destroyed. EmptyCoroutineContext keeps the scope's own dispatcher.
            kotlinx.coroutines.BuildersKt.launch(androidx.lifecycle.LifecycleOwnerKt.getLifecycleScope(this.this$0), kotlin.coroutines.EmptyCoroutineContext.INSTANCE, kotlinx.coroutines.CoroutineStart.DEFAULT, new HashTagPagingContinuation(this, dataState, null));
        } else if (dataState instanceof Result.Error) {
            RelativeLayout relativeLayout = (RelativeLayout) this.this$0._$_findCachedViewById(R.id.pb_loading_layout);
            // Each view is looked up in the cache and skipped if missing, so a state arriving
            // without those views does nothing instead of throwing.
            if (relativeLayout != null) {
                JawabUtilsKt.makeGone(relativeLayout);
            }
            ConstraintLayout constraintLayout = (ConstraintLayout) this.this$0._$_findCachedViewById(R.id.error_layout);
            if (constraintLayout != null) {
                JawabUtilsKt.show(constraintLayout);
            }
        } else if (dataState instanceof Result.Loading) {
            // Loading shows the spinner and hides the error layout. It is the reverse of the Error
            // branch above.
            RelativeLayout relativeLayout2 = (RelativeLayout) this.this$0._$_findCachedViewById(R.id.pb_loading_layout);
            if (relativeLayout2 != null) {
                JawabUtilsKt.makeVisible(relativeLayout2);
            }
            ConstraintLayout constraintLayout2 = (ConstraintLayout) this.this$0._$_findCachedViewById(R.id.error_layout);
            if (constraintLayout2 != null) {
                JawabUtilsKt.hide(constraintLayout2);
            }
        }
    }
}
