/*
 * Resumes the fragment's postponed enter transition at the next pre-draw pass, once the restored
 * list has been laid out; returning true lets that frame draw.
 */
package app.feed.adapter2;

import android.view.ViewTreeObserver;

public final class RecyclerPreDrawListener implements ViewTreeObserver.OnPreDrawListener {
    public final SearchResultFragment fragment;

    @Override
    public final boolean onPreDraw() {
        this.fragment.startPostponedEnterTransition();
        return true;
    }

    public RecyclerPreDrawListener(SearchResultFragment searchResultFragment) {
        this.fragment = searchResultFragment;
    }
}
