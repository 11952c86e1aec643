/*
 * Drives the ask-expert loading overlay from a stream of Result values. Loading shows
 * pb_loading_layout; Success hides it and then passes the whole result to collectTopics. Error and
 * any other Result subtype leave the screen unchanged.
 */
package app.jawab.chat.ui.plus.experts.topics;

import android.widget.RelativeLayout;

import app.jawab.chat.R;
import app.jawab.chat.ui.plus.experts.AskExpertFragment;
import app.jawab.chat.util.Result;
import app.jawab.chat.utils.JawabUtilsKt;

import androidx.lifecycle.Observer;

public final class AskExpertStateObserver implements Observer {
    public final AskExpertFragment fragment;

    public AskExpertStateObserver(AskExpertFragment askExpertFragment) {
        this.fragment = askExpertFragment;
    }

    @Override
    public void onChanged(Object obj) {
        // The cast assumes every emitted value is a Result; any other type throws
        // ClassCastException.
        Result result = (Result) obj;
        if (result instanceof Result.Success) {
            RelativeLayout relativeLayout = (RelativeLayout) this.fragment.getCachedView(R.id.pb_loading_layout);
            // When no cached overlay view is found, the visibility change is skipped, but
            // collectTopics below still runs on Success.
            if (relativeLayout != null) {
                JawabUtilsKt.makeGone(relativeLayout);
            }
            TopicsSubscriptionContinuationKt.collectTopics(this.fragment, result);
        } else if (result instanceof Result.Loading) {
            RelativeLayout relativeLayout2 = (RelativeLayout) this.fragment.getCachedView(R.id.pb_loading_layout);
            if (relativeLayout2 != null) {
                JawabUtilsKt.makeVisible(relativeLayout2);
            }
        }
    }
}
