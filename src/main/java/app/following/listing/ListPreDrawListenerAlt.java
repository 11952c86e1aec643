/*
 * Starts the user listing fragment's postponed enter transition on pre-draw and returns true so
 * drawing continues.
 */
package app.following.listing;

import android.view.ViewTreeObserver;

public final class ListPreDrawListenerAlt implements ViewTreeObserver.OnPreDrawListener {

    public final UserListingFragment fragment;

    public ListPreDrawListenerAlt(UserListingFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public final boolean onPreDraw() {
        fragment.startPostponedEnterTransition();
        return true;
    }
}
