package app.feed.adapter2;

import android.widget.RelativeLayout;

import app.extensions.ViewUtilsKt;
import app.jawab.chat.R;

import h0.s.w;

/**
 * Shows or hides the search loading overlay from a Boolean value.
 */
public final class LoadingObserver<T> implements w {
    public final SearchResultFragment searchFragment;

    public LoadingObserver(SearchResultFragment searchFragment) {
        this.searchFragment = searchFragment;
    }

    @Override // h0.s.w
    public void a(Object obj) {
        Boolean bool = (Boolean) obj;
        g0.y.c.k.d(bool, "it");
        // true shows the overlay and false hides it. If the overlay view is not cached, the value
        // is ignored.
        if (bool.booleanValue()) {
            RelativeLayout relativeLayout = (RelativeLayout) this.searchFragment.getCachedView(R.id.pb_loading_layout);
            if (relativeLayout != null) {
                ViewUtilsKt.makeVisible(relativeLayout);
                return;
            }
            return;
        }
        RelativeLayout relativeLayout2 = (RelativeLayout) this.searchFragment.getCachedView(R.id.pb_loading_layout);
        if (relativeLayout2 != null) {
            ViewUtilsKt.makeGone(relativeLayout2);
        }
    }
}
