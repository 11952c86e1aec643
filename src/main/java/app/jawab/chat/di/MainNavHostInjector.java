/*
 * Single-method injection contract for a MainNavHostFragment, carried by MainComponentBase.
 */
package app.jawab.chat.di;

import app.jawab.chat.ui.base.MainNavHostFragment;

public interface MainNavHostInjector {
    void injectMainNavHost(MainNavHostFragment mainNavHostFragment);
}
