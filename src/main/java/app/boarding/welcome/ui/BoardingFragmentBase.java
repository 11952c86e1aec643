/*
 * Adds dependency injection to BoardingFragment. On attach it wraps the host context in a
 * FragmentContextWrapper, lazily builds a FragmentComponentManager, and casts that manager's
 * component to BoardingFragmentInjector to inject the fragment once. getContext hands out the
 * wrapper instead of the raw context, and onGetLayoutInflater wraps the inflater the same way, so
 * lookups and inflated views see the fragment-bound context.
 */
package app.boarding.welcome.ui;

import android.app.Activity;
import android.content.Context;
import android.content.ContextWrapper;
import android.os.Bundle;
import android.view.LayoutInflater;

import app.jawab.chat.di.BaseDeepLinkFragment;
import app.jawab.chat.ui.boarding.welcome.BoardingFragment;

import androidx.lifecycle.ViewModelProvider;
import dagger.hilt.android.internal.lifecycle.DefaultViewModelFactories;
import dagger.hilt.android.internal.managers.FragmentComponentManager;
import dagger.hilt.android.internal.managers.ViewComponentManager.FragmentContextWrapper;
import dagger.hilt.internal.GeneratedComponentManager;
import dagger.hilt.internal.Preconditions;

public abstract class BoardingFragmentBase extends BaseDeepLinkFragment implements GeneratedComponentManager<Object> {
    public ContextWrapper contextWrapper;
    /**
     * Volatile so that the double-checked creation in generatedComponent publishes a fully built
     * manager to other threads.
     */
    public volatile FragmentComponentManager componentManager;
    public final Object componentLock = new Object();
    public boolean injected = false;

    @Override
    public final Object generatedComponent() {
        // The outer check skips the lock once the manager exists, and the inner check stops two
        // racing threads from each building one.
        if (this.componentManager == null) {
            synchronized (this.componentLock) {
                if (this.componentManager == null) {
                    this.componentManager = new FragmentComponentManager(this);
                }
            }
        }
        return this.componentManager.generatedComponent();
    }

    @Override
    public LayoutInflater onGetLayoutInflater(Bundle bundle) {
        LayoutInflater inflater = super.onGetLayoutInflater(bundle);
        return LayoutInflater.from(new FragmentContextWrapper(inflater, this));
    }

    /**
     * Both onAttach overloads call this, and the wrapper null check makes every later call a
     * no-op, so injection runs at most once per instance.
     */
    public final void initializeInjection() {
        if (this.contextWrapper == null) {
            // Uses super.getContext because the overridden getContext still returns null here,
            // since the wrapper is not set yet.
            this.contextWrapper = new FragmentContextWrapper(super.getContext(), this);
            if (!this.injected) {
                this.injected = true;
                ((BoardingFragmentInjector) generatedComponent()).inject((BoardingFragment) this);
            }
        }
    }

    @Override
    public Context getContext() {
        // Returns null when the superclass has no context, rather than a wrapper kept from an
        // earlier attach.
        if (super.getContext() == null) {
            return null;
        }
        return this.contextWrapper;
    }

    @Override
    public ViewModelProvider.Factory getDefaultViewModelProviderFactory() {
        return DefaultViewModelFactories.getFragmentFactory(this);
    }

    public BoardingFragmentBase(int i) {
        super(i);
    }

    @Override
    public void onAttach(Activity activity) {
        super.onAttach(activity);
        ContextWrapper contextWrapper2 = this.contextWrapper;
        // A fragment that is already wrapped may only be attached again to the activity its
        // wrapper resolves to, and any other activity fails this check.
        Preconditions.checkState(contextWrapper2 == null || FragmentComponentManager.findActivity(contextWrapper2) == activity, "onAttach called multiple times with different Context! Hilt Fragments should not be retained.");
        initializeInjection();
    }

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        initializeInjection();
    }
}
