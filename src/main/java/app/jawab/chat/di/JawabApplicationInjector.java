/*
 * Single-method contract that InjectedApplicationBase.onCreate uses to inject the application.
 */
package app.jawab.chat.di;

import app.jawab.chat.ui.base.JawabApplication;

public interface JawabApplicationInjector {
    void injectJawabApplication(JawabApplication jawabApplication);
}
