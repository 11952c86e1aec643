package app.jawab.chat.ui.plus.injection;

import app.jawab.chat.ui.plus.JawabServicesFragment;

/**
 * Entry point that generatedComponent() is cast to, for injecting JawabServicesFragment.
 */
public interface JawabServicesFragmentInjector {
    void inject(JawabServicesFragment jawabServicesFragment);
}
