/*
 * Shows or removes the search screen's loading layout according to a Boolean. true calls
 * makeVisible and false calls makeGone. When the layout view cannot be found, nothing changes.
 */
package app.feed.adapter2;

import android.widget.RelativeLayout;

import app.jawab.chat.utils.JawabUtilsKt;
import app.jawab.chat.R;

import androidx.lifecycle.Observer;
import kotlin.jvm.internal.Intrinsics;
import androidx.lifecycle.Observer;

public final class LoadingObserver<T> implements Observer {
    public final SearchResultFragment searchFragment;

    public LoadingObserver(SearchResultFragment searchFragment) {
        this.searchFragment = searchFragment;
    }

    @Override // Observer
    public void onChanged(Object obj) {
        Boolean bool = (Boolean) obj;
        // A null value fails here with an exception instead of being treated as false.
        Intrinsics.checkNotNullExpressionValue(bool, "it");
        if (bool.booleanValue()) {
            RelativeLayout relativeLayout = (RelativeLayout) this.searchFragment.getCachedView(R.id.pb_loading_layout);
            if (relativeLayout != null) {
                JawabUtilsKt.makeVisible(relativeLayout);
                return;
            }
            return;
        }
        // The false branch looks the view up on its own, so each branch works whatever the
        // previous state was.
        RelativeLayout relativeLayout2 = (RelativeLayout) this.searchFragment.getCachedView(R.id.pb_loading_layout);
        if (relativeLayout2 != null) {
            JawabUtilsKt.makeGone(relativeLayout2);
        }
    }
}
