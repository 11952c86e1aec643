/*
 * Hilt wiring for FollowerListFragment. The FragmentComponentManager is built on first demand. On
 * attach, the host context is wrapped in a FragmentContextWrapper and the generated component
 * injects the fragment. Both onAttach overloads call inject, but the componentContext null check
 * means only the first call does any work. getContext and onGetLayoutInflater then hand out the
 * wrapped context instead of the host's.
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

// Hilt base of HashTagListingFragment: creates the component lazily and injects once on attach.
public abstract class HashTagListingFragmentBase extends PostActionsFragment implements GeneratedComponentManager {
    /**
     * Set when injection starts and never reset, so a later attach on the same instance does not
     * inject again.
     */
    public boolean injected;
    public ContextWrapper componentContext = null;
    /**
     * Guards the one-time creation of componentManager in generatedComponent.
     */
    public final Object componentLock = new Object();
    /**
     * Declared volatile so that a thread reading a non-null value also sees a fully built manager
     * under the double-checked locking below.
     */
    public volatile FragmentComponentManager componentManager = null;

    public HashTagListingFragmentBase(int contentLayoutId) {
        super(contentLayoutId);
        this.injected = false;
    }

    @Override // dagger.hilt.internal.GeneratedComponentManager
    public final Object generatedComponent() {
        // The outer test skips the lock once the manager exists. The inner test stops two threads
        // that both saw null from creating two managers.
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
        // The inflater is rebuilt over a FragmentContextWrapper, so views inflated by this
        // fragment see the Hilt-wrapped context.
        LayoutInflater onGetLayoutInflater = super.onGetLayoutInflater(savedInstanceState);
        return LayoutInflater.from(new FragmentContextWrapper(onGetLayoutInflater, this));
    }

    @Override // androidx.fragment.app.Fragment
    public void onAttach(Activity activity) {
        super.onAttach(activity);
        ContextWrapper contextWrapper = this.componentContext;
        // A repeat attach is allowed only to the same activity. A fragment reattached to a
        // different activity fails here, because its stored wrapper still points at the first one.
        Preconditions.checkState(contextWrapper == null || FragmentComponentManager.findActivity(contextWrapper) == activity, "onAttach called multiple times with different Context! Hilt Fragments should not be retained.");
        inject();
    }

    @Override // androidx.fragment.app.Fragment
    public void onAttach(Context context) {
        super.onAttach(context);
        // When both overloads run for one attach, the second inject call finds componentContext
        // already set and does nothing.
        inject();
    }

    @Override // androidx.fragment.app.Fragment
    public Context getContext() {
        // Returns null while detached; otherwise the wrapper from the first attach, not the raw
        // host context.
        if (super.getContext() == null) {
            return null;
        }
        return this.componentContext;
    }

    public final void inject() {
        // componentContext stays non-null after the first attach, so this block runs at most once
        // per instance.
        if (this.componentContext == null) {
            this.componentContext = new FragmentContextWrapper(super.getContext(), this);
            if (this.injected) {
                return;
            }
            // Set before injectFragment, so an injection that throws is not retried. The cast
            // fails for any subclass other than FollowerListFragment.
            this.injected = true;
            ((HashTagListingFragmentInjector) generatedComponent()).injectFragment((FollowerListFragment) this);
        }
    }

    @Override // androidx.fragment.app.Fragment, androidx.lifecycle.HasDefaultViewModelProviderFactory
    public ViewModelProvider.Factory getDefaultViewModelProviderFactory() {
        // Uses Hilt's fragment factory, so view models obtained through default providers can be
        // injected.
        return DefaultViewModelFactories.getFragmentFactory(this);
    }
}
