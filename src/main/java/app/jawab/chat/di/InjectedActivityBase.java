/*
 * Activity base that lazily creates one ActivityComponentManager and exposes its generated
 * component. It also gives view models the Hilt activity factory. Its constructor registers a
 * ContextAvailableListener, which injects the activity once through that component.
 */
package app.jawab.chat.di;

import androidx.appcompat.app.AppCompatActivity;
import androidx.lifecycle.ViewModelProvider;

import dagger.hilt.android.internal.lifecycle.DefaultViewModelFactories;
import dagger.hilt.android.internal.managers.ActivityComponentManager;
import dagger.hilt.internal.GeneratedComponentManager;

import java.util.Objects;

public abstract class InjectedActivityBase extends AppCompatActivity implements GeneratedComponentManager<Object> {
    /**
     * Guards only the one-time creation of componentManager.
     */
    public final Object componentLock = new Object();
    /**
     * Volatile so that a manager created under the lock is seen fully by threads reading it
     * without the lock.
     */
    public volatile ActivityComponentManager componentManager;

    @Override
    public ViewModelProvider.Factory getDefaultViewModelProviderFactory() {
        ViewModelProvider.Factory factory = DefaultViewModelFactories.getActivityFactory(this);
        // Fails here rather than handing a null factory to the view-model machinery.
        Objects.requireNonNull(factory);
        return factory;
    }

    /**
     * ContextAvailableListener sets this before injecting, so its injection runs at most once per
     * activity.
     */
    public boolean injected = false;

    @Override
    public final Object generatedComponent() {
        if (this.componentManager == null) {
            synchronized (this.componentLock) {
                if (this.componentManager == null) {
                    this.componentManager = new ActivityComponentManager(this);
                }
            }
        }
        return this.componentManager.generatedComponent();
    }

    public InjectedActivityBase() {
        addOnContextAvailableListener(new ContextAvailableListener(this));
    }
}
