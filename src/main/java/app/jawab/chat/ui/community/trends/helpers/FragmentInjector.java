/*
 * The generated component implements this contract to inject a TrendsFragment's dependencies.
 */
package app.jawab.chat.ui.community.trends.helpers;

import app.jawab.chat.ui.community.trends.TrendsFragment;

public interface FragmentInjector {
    void inject(TrendsFragment trendsFragment);
}
