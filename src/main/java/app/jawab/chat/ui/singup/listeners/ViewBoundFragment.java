/*
 * Fragment base that adds one step to view teardown: after the base onDestroyView runs, it calls
 * clearViewCache().
 */
package app.jawab.chat.ui.singup.listeners;

import app.jawab.chat.di.BaseDeepLinkFragment;

public abstract class ViewBoundFragment extends BaseDeepLinkFragment {
    public ViewBoundFragment(int i) {
        super(i);
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        clearViewCache();
    }
}
