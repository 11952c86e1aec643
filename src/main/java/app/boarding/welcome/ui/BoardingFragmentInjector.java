package app.boarding.welcome.ui;

import app.jawab.chat.ui.boarding.welcome.BoardingFragment;

/**
 * BoardingFragmentBase casts the object returned by generatedComponent() to this type to inject itself.
 */
public interface BoardingFragmentInjector {
    void inject(BoardingFragment boardingFragment);
}
