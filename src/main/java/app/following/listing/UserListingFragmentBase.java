/*
 * Hilt wiring for UserListingFragment. generatedComponent builds the FragmentComponentManager on
 * first demand. The first attach wraps the host context in a FragmentContextWrapper and has the
 * component inject the fragment. Both onAttach overloads call inject, and the componentContext
 * check keeps every call after the first from doing anything. getContext and onGetLayoutInflater
 * expose the wrapped context instead of the host's.
 */
package app.following.listing;

import android.app.Activity;
import android.content.Context;
import android.content.ContextWrapper;
import android.os.Bundle;
import android.view.LayoutInflater;

import androidx.lifecycle.ViewModelProvider;

import app.jawab.chat.ui2.PostActionsFragment;

import dagger.hilt.android.internal.managers.FragmentComponentManager;
import dagger.hilt.android.internal.managers.ViewComponentManager.FragmentContextWrapper;
import dagger.hilt.internal.GeneratedComponentManager;
import dagger.hilt.android.internal.lifecycle.DefaultViewModelFactories;
import dagger.hilt.internal.Preconditions;

// Hilt base of UserListingFragment: creates the component lazily and injects once on attach.
public abstract class UserListingFragmentBase extends PostActionsFragment implements GeneratedComponentManager {
    /**
     * Becomes true when injection starts and is never cleared, so injection happens at most once
     * per instance.
     */
    public boolean injected;
    public ContextWrapper componentContext = null;
    /**
     * Lock for the one-time creation of componentManager.
     */
    public final Object componentLock = new Object();
    /**
     * Declared volatile so the unlocked null check in generatedComponent never sees a partly built
     * manager.
     */
    public volatile FragmentComponentManager componentManager = null;

    public UserListingFragmentBase(int contentLayoutId) {
        super(contentLayoutId);
        this.injected = false;
    }

    @Override // dagger.hilt.internal.GeneratedComponentManager
    public final Object generatedComponent() {
        // The first test avoids locking on every call. The second test, under the lock, keeps
        // racing threads from creating two managers.
        if (this.componentManager == null) {
            synchronized (this.componentLock) {
                if (this.componentManager == null) {
                    this.componentManager = new FragmentComponentManager(this);
                }
            }
        }
        return this.componentManager.generatedComponent();
    }

    @Override // androidx.fragment.app.Fragment
    public LayoutInflater onGetLayoutInflater(Bundle savedInstanceState) {
        LayoutInflater onGetLayoutInflater = super.onGetLayoutInflater(savedInstanceState);
        // Views inflated by this fragment receive the Hilt-wrapped context.
        return LayoutInflater.from(new FragmentContextWrapper(onGetLayoutInflater, this));
    }

    @Override // androidx.fragment.app.Fragment
    public void onAttach(Activity activity) {
        super.onAttach(activity);
        ContextWrapper contextWrapper = this.componentContext;
        // A repeat attach must be to the same activity the wrapper was made for; otherwise this
        // check fails.
        Preconditions.checkState(contextWrapper == null || FragmentComponentManager.findActivity(contextWrapper) == activity, "onAttach called multiple times with different Context! Hilt Fragments should not be retained.");
        inject();
    }

    @Override // androidx.fragment.app.Fragment
    public void onAttach(Context context) {
        super.onAttach(context);
        // When both overloads run for one attach, the second inject call is a no-op.
        inject();
    }

    @Override // androidx.fragment.app.Fragment
    public Context getContext() {
        // Returns null while detached. Otherwise it returns the wrapper made at the first attach,
        // not the raw host context.
        if (super.getContext() == null) {
            return null;
        }
        return this.componentContext;
    }

    public final void inject() {
        // componentContext is set only here and never cleared, so this block runs at most once.
        if (this.componentContext == null) {
            this.componentContext = new FragmentContextWrapper(super.getContext(), this);
            if (this.injected) {
                return;
            }
            // Set before injectFragment, so an injection that throws is not retried. The cast
            // requires the instance to be a UserListingFragment.
            this.injected = true;
            ((UserListingFragmentInjector) generatedComponent()).injectFragment((UserListingFragment) this);
        }
    }

    @Override // androidx.fragment.app.Fragment, androidx.lifecycle.HasDefaultViewModelProviderFactory
    public ViewModelProvider.Factory getDefaultViewModelProviderFactory() {
        // Hilt's fragment factory, so view models from default providers can be injected.
        return DefaultViewModelFactories.getFragmentFactory(this);
    }
}
