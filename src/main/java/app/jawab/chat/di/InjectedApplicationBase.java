/*
 * Application base that owns an ApplicationComponentManager. The manager's supplier builds an
 * AppComponentImpl around this application. In onCreate the component is cast to
 * JawabApplicationInjector and injects this app as a JawabApplication, so any subclass that is not
 * a JawabApplication throws there.
 */
package app.jawab.chat.di;

import app.jawab.chat.ui.base.JawabApplication;

import androidx.multidex.MultiDexApplication;

import dagger.hilt.android.internal.managers.ApplicationComponentManager;
import dagger.hilt.android.internal.managers.ComponentSupplier;
import dagger.hilt.android.internal.modules.ApplicationContextModule;
import dagger.hilt.internal.GeneratedComponentManager;

public abstract class InjectedApplicationBase extends MultiDexApplication implements GeneratedComponentManager<Object> {
    public final ApplicationComponentManager componentManager = new ApplicationComponentManager(new ComponentSupplier() {
        // Builds the application component once, on the first generatedComponent() call, from
        // this application as its context.
        @Override
        public Object get() {
            return new AppComponentImpl(new ApplicationContextModule(InjectedApplicationBase.this), null);
        }
    });

    @Override
    public final Object generatedComponent() {
        return this.componentManager.generatedComponent();
    }

    @Override
    public void onCreate() {
        ((JawabApplicationInjector) this.generatedComponent()).injectJawabApplication(
                (JawabApplication) this);
        // Called after injection, so injected fields are already set when the superclass start-up
        // runs.
        super.onCreate();
    }
}
