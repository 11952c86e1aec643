/*
 * Hilt wiring for UserListingPageFragment. The FragmentComponentManager is created lazily by
 * generatedComponent, and inject runs from both onAttach overloads. Only the first call wraps the
 * host context in a FragmentContextWrapper and asks the component to inject the fragment.
 * Afterwards getContext returns that wrapper while attached, and onGetLayoutInflater builds
 * inflaters over a fresh wrapper, so inflated views see the Hilt context.
 */
package app.following.listing;

import android.app.Activity;
import android.content.Context;
import android.content.ContextWrapper;
import android.os.Bundle;
import android.view.LayoutInflater;

import androidx.lifecycle.ViewModelProvider;

import app.jawab.chat.ui.community.following.UserListingPageFragment;
import app.jawab.chat.ui2.PostActionsFragment;

import dagger.hilt.android.internal.managers.FragmentComponentManager;
import dagger.hilt.android.internal.managers.ViewComponentManager.FragmentContextWrapper;
import dagger.hilt.internal.GeneratedComponentManager;
import dagger.hilt.android.internal.lifecycle.DefaultViewModelFactories;
import dagger.hilt.internal.Preconditions;

// Hilt base of UserListingPageFragment: creates the component lazily and injects once on attach.
public abstract class UserListingPageFragmentBase extends PostActionsFragment implements GeneratedComponentManager {
    /**
     * Set when injection begins and never reset, so a later attach does not inject again.
     */
    public boolean injected;
    public ContextWrapper componentContext = null;
    /**
     * Lock object used only for creating componentManager.
     */
    public final Object componentLock = new Object();
    /**
     * Declared volatile so that a thread passing the unlocked null check in generatedComponent
     * sees a fully built manager.
     */
    public volatile FragmentComponentManager componentManager = null;

    public UserListingPageFragmentBase(int contentLayoutId) {
        super(contentLayoutId);
        this.injected = false;
    }

    @Override // dagger.hilt.internal.GeneratedComponentManager
    public final Object generatedComponent() {
        // Double-checked creation. The outer test skips the lock once the manager exists, and the
        // inner test prevents a second manager when two threads race past the first.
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
        // Wraps the inflater's context so views inflated here can reach this fragment's component.
        return LayoutInflater.from(new FragmentContextWrapper(onGetLayoutInflater, this));
    }

    @Override // androidx.fragment.app.Fragment
    public void onAttach(Activity activity) {
        super.onAttach(activity);
        ContextWrapper contextWrapper = this.componentContext;
        // Reattaching is accepted only when the activity is the one the stored wrapper was made
        // for; a different activity fails the check.
        Preconditions.checkState(contextWrapper == null || FragmentComponentManager.findActivity(contextWrapper) == activity, "onAttach called multiple times with different Context! Hilt Fragments should not be retained.");
        inject();
    }

    @Override // androidx.fragment.app.Fragment
    public void onAttach(Context context) {
        super.onAttach(context);
        // When both overloads run for one attach, inject finds componentContext already set and
        // returns without work.
        inject();
    }

    @Override // androidx.fragment.app.Fragment
    public Context getContext() {
        // Returns null while detached. When attached, it returns the wrapper from the first
        // attach, not the host context.
        if (super.getContext() == null) {
            return null;
        }
        return this.componentContext;
    }

    public final void inject() {
        // componentContext is assigned only here and never cleared, so this block runs at most
        // once per instance.
        if (this.componentContext == null) {
            this.componentContext = new FragmentContextWrapper(super.getContext(), this);
            if (this.injected) {
                return;
            }
            // Marked before injectFragment runs, so an injection that throws is not attempted
            // again. The cast requires the instance to be a UserListingPageFragment.
            this.injected = true;
            ((UserListingPageFragmentInjector) generatedComponent()).injectFragment((UserListingPageFragment) this);
        }
    }

    @Override // androidx.fragment.app.Fragment, androidx.lifecycle.HasDefaultViewModelProviderFactory
    public ViewModelProvider.Factory getDefaultViewModelProviderFactory() {
        // Uses Hilt's fragment factory for view models obtained through default providers.
        return DefaultViewModelFactories.getFragmentFactory(this);
    }
}
