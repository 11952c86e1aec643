/*
 * Declares the injection entry point that SplashFragmentBase reaches by casting its Hilt component
 * on first attach.
 */
package app.boarding.deeplink;

import app.jawab.chat.ui.boarding.SplashFragment;

public interface SplashInjector {
    void inject(SplashFragment splashFragment);
}
