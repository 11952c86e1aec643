/*
 * Starts the user listing fragment's postponed enter transition on each pre-draw pass of the view
 * it is registered on.
 */
package app.following.listing;

import android.view.ViewTreeObserver;

import androidx.recyclerview.widget.RecyclerView;

public final class ListPreDrawListener implements ViewTreeObserver.OnPreDrawListener {

    public final UserListingFragment fragment;

    public ListPreDrawListener(UserListingFragment fragment, RecyclerView.LayoutManager layoutManager) {
        this.fragment = fragment;
    }

    @Override
    public final boolean onPreDraw() {
        fragment.startPostponedEnterTransition();
        // True lets the pending frame draw. The listener stays attached after the first pass.
        return true;
    }
}
