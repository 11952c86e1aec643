/*
 * Single-method contract that ContextAvailableListener calls to inject a HomeActivity.
 */
package app.jawab.chat.di;

import app.jawab.chat.ui.base.HomeActivity;

public interface HomeActivityInjector {
    void injectHomeActivity(HomeActivity homeActivity);
}
