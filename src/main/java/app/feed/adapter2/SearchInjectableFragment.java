/*
 * Base fragment for the search screen that performs Hilt injection when attached. The first attach
 * wraps the host context in a FragmentContextWrapper and lazily creates the
 * FragmentComponentManager. It then hands itself, cast to SearchFragment, to the component's
 * onFragmentAttached once. getContext and onGetLayoutInflater return wrapped contexts, so lookups
 * and inflated views go through this fragment's component. A subclass that is not a SearchFragment
 * fails at that cast.
 */
package app.feed.adapter2;

import android.app.Activity;
import android.content.Context;
import android.content.ContextWrapper;
import android.os.Bundle;
import android.view.LayoutInflater;

import androidx.lifecycle.ViewModelProvider;

import app.jawab.chat.ui.community.search.SearchFragment;
import dagger.hilt.android.internal.lifecycle.DefaultViewModelFactories;
import dagger.hilt.android.internal.managers.FragmentComponentManager;
import dagger.hilt.android.internal.managers.ViewComponentManager.FragmentContextWrapper;
import dagger.hilt.internal.GeneratedComponentManager;
import dagger.hilt.internal.Preconditions;

public abstract class SearchInjectableFragment extends ViewCacheFragment implements GeneratedComponentManager<Object> {
    public ContextWrapper componentContext;
    /**
     * Volatile so the double-checked lock in generatedComponent sees a manager another thread
     * built, and only one is ever created.
     */
    public volatile FragmentComponentManager componentManager;
    public final Object componentLock = new Object();
    public boolean injected = false;

    @Override
    public final Object generatedComponent() {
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
    public Context getContext() {
        // Before attach this returns null; afterwards it returns the wrapper that
        // injectSearchFragment stored.
        if (super.getContext() == null) {
            return null;
        }
        return this.componentContext;
    }

    @Override
    public LayoutInflater onGetLayoutInflater(Bundle bundle) {
        LayoutInflater onGetLayoutInflater = super.onGetLayoutInflater(bundle);
        return LayoutInflater.from(new FragmentContextWrapper(onGetLayoutInflater, this));
    }

    @Override
    public void onAttach(Activity activity) {
        super.onAttach(activity);
        ContextWrapper contextWrapper = this.componentContext;
        // The wrapper is kept across detach, so attaching again to a different activity throws
        // IllegalStateException.
        Preconditions.checkState(contextWrapper == null || FragmentComponentManager.findActivity(contextWrapper) == activity, "onAttach called multiple times with different Context! Hilt Fragments should not be retained.");
        injectSearchFragment();
    }

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        injectSearchFragment();
    }

    public final void injectSearchFragment() {
        // The null check makes the wrapper and the injection a one-time step per instance;
        // re-attaching to the same activity skips both.
        if (this.componentContext == null) {
            this.componentContext = new FragmentContextWrapper(super.getContext(), this);
            if (!this.injected) {
                this.injected = true;
                ((SearchFragmentAware) generatedComponent()).onFragmentAttached((SearchFragment) this);
            }
        }
    }

    @Override
    public ViewModelProvider.Factory getDefaultViewModelProviderFactory() {
        // Supplies view models through Hilt's fragment factory.
        return DefaultViewModelFactories.getFragmentFactory(this);
    }

    public SearchInjectableFragment(int viewId) {
        super(viewId);
    }
}
