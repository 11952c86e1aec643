package app.jawab.chat.ui.plus.injection;

import app.jawab.chat.ui.plus.PlusFragment;

/**
 * Entry point that generatedComponent() is cast to, for injecting PlusFragment.
 */
public interface PlusFragmentInjector {
    void inject(PlusFragment plusFragment);
}
