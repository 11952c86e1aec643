/*
 * Gives the splash fragment Hilt injection. On the first attach, injectOnce wraps the host context
 * in a FragmentContextWrapper and injects the concrete SplashFragment through the component cast
 * to SplashInjector. generatedComponent creates that component lazily from a
 * FragmentComponentManager. Afterwards getContext and onGetLayoutInflater expose the wrapper
 * instead of the raw context. getContext returns null until an attach overload has run injectOnce.
 */
package app.boarding.deeplink;

import android.app.Activity;
import android.content.Context;
import android.content.ContextWrapper;
import android.os.Bundle;
import android.view.LayoutInflater;

import androidx.lifecycle.ViewModelProvider;

import app.jawab.chat.di.BaseDeepLinkFragment;
import app.jawab.chat.ui.boarding.SplashFragment;
import dagger.hilt.android.internal.lifecycle.DefaultViewModelFactories;
import dagger.hilt.android.internal.managers.FragmentComponentManager;
import dagger.hilt.android.internal.managers.ViewComponentManager.FragmentContextWrapper;
import dagger.hilt.internal.GeneratedComponentManager;
import dagger.hilt.internal.Preconditions;

public abstract class SplashFragmentBase extends BaseDeepLinkFragment implements GeneratedComponentManager<Object> {
    public ContextWrapper contextWrapper;
    /**
     * Volatile so the unlocked read in generatedComponent never sees a half-built manager;
     * componentLock serializes its creation.
     */
    public volatile FragmentComponentManager componentManager;
    public final Object componentLock = new Object();
    /**
     * Tracked apart from contextWrapper so injection runs at most once for this instance.
     */
    public boolean injected = false;

    @Override
    public final Object generatedComponent() {
        // The first test avoids locking after creation; the second stops a thread that waited on
        // the lock from creating a second manager.
        if (this.componentManager == null) {
            synchronized (this.componentLock) {
                if (this.componentManager == null) {
                    this.componentManager = new FragmentComponentManager(this);
                }
            }
        }
        return this.componentManager.generatedComponent();
    }

    public LayoutInflater onGetLayoutInflater(Bundle bundle) {
        LayoutInflater base = super.onGetLayoutInflater(bundle);
        // Views inflated by the fragment get the wrapper as their context instead of the bare host
        // context.
        return LayoutInflater.from(new FragmentContextWrapper(base, this));
    }

    public SplashFragmentBase(int contentLayoutId) {
        super(contentLayoutId);
    }

    public final void injectOnce() {
        // Once the wrapper is set, later attaches skip both wrapping and injection.
        if (this.contextWrapper == null) {
            Context base = super.getContext();
            this.contextWrapper = new FragmentContextWrapper(base, this);
            if (!this.injected) {
                this.injected = true;
                ((SplashInjector) generatedComponent()).inject((SplashFragment) this);
            }
        }
    }

    public Context getContext() {
        // Null while detached; once attached, it is the wrapper, which is null only if injectOnce
        // has not yet run.
        if (super.getContext() == null) {
            return null;
        }
        return this.contextWrapper;
    }

    public ViewModelProvider.Factory getDefaultViewModelProviderFactory() {
        return DefaultViewModelFactories.getFragmentFactory(this);
    }

    public void onAttach(Activity activity) {
        super.onAttach(activity);
        // Fails only when an earlier attach built a wrapper and that wrapper's activity is not
        // this one; the first attach always passes.
        boolean z = true;
        if (this.contextWrapper != null) {
            if (FragmentComponentManager.findActivity(this.contextWrapper) != activity) {
                z = false;
            }
        }
        Preconditions.checkState(z, "onAttach called multiple times with different Context! Hilt Fragments should not be retained.");
        injectOnce();
    }

    public void onAttach(Context context) {
        // This overload injects without comparing activities.
        super.onAttach(context);
        injectOnce();
    }
}
