/*
 * Base fragment that clears the view cache every time its view is destroyed, so cached lookups
 * never outlive the view.
 */
package app.feed.adapter2;

import app.jawab.chat.ui2.PostActionsFragment;

public abstract class ViewCacheFragment extends PostActionsFragment {

    public ViewCacheFragment(int viewId) {
        super(viewId);
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        clearViewCache();
    }
}
