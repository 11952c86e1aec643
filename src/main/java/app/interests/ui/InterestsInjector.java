/*
 * Injection entry point that BaseHiltFragment reaches by casting its generated component.
 */
package app.interests.ui;

import app.jawab.chat.ui.boarding.interests.InterestsFragment;

public interface InterestsInjector {
    void inject(InterestsFragment fragment);

}
