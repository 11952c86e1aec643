/*
 * Base fragment that performs Hilt injection when it is attached. On the first attach it wraps the
 * host context in a FragmentContextWrapper and creates the FragmentComponentManager on demand. It
 * then passes itself, cast to SearchResultFragment, to the component's onSearchAttached exactly
 * once. getContext and onGetLayoutInflater return wrapped contexts, so context lookups and
 * inflated views resolve through this fragment's component. Any subclass must be a
 * SearchResultFragment, or the cast in injectFragment fails.
 */
package app.feed.adapter2;

import android.app.Activity;
import android.content.Context;
import android.content.ContextWrapper;
import android.os.Bundle;
import android.view.LayoutInflater;

import androidx.lifecycle.ViewModelProvider;
import dagger.hilt.android.internal.lifecycle.DefaultViewModelFactories;
import dagger.hilt.android.internal.managers.FragmentComponentManager;
import dagger.hilt.android.internal.managers.ViewComponentManager.FragmentContextWrapper;
import dagger.hilt.internal.GeneratedComponentManager;
import dagger.hilt.internal.Preconditions;

public abstract class InjectableFragment extends ViewCacheFragment implements GeneratedComponentManager<Object> {
    public ContextWrapper componentContext;
    /**
     * Volatile, paired with the double-checked lock in generatedComponent, so concurrent first
     * calls build only one manager.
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
        // Returns null before attach; after attach it returns the wrapper set by injectFragment
        // instead of the raw host context.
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
        // componentContext survives detach, so a second attach to a different activity throws
        // IllegalStateException here.
        Preconditions.checkState(contextWrapper == null || FragmentComponentManager.findActivity(contextWrapper) == activity, "onAttach called multiple times with different Context! Hilt Fragments should not be retained.");
        injectFragment();
    }

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        injectFragment();
    }

    public final void injectFragment() {
        // Runs only while componentContext is still null, so re-attaching keeps the first wrapper;
        // the injected flag separately guarantees a single injection call.
        if (this.componentContext == null) {
            this.componentContext = new FragmentContextWrapper(super.getContext(), this);
            if (!this.injected) {
                this.injected = true;
                ((SearchAttachListener) generatedComponent()).onSearchAttached((SearchResultFragment) this);
            }
        }
    }

    @Override
    public ViewModelProvider.Factory getDefaultViewModelProviderFactory() {
        // View models requested by this fragment come from Hilt's fragment factory rather than the
        // default one.
        return DefaultViewModelFactories.getFragmentFactory(this);
    }

    public InjectableFragment(int viewId) {
        super(viewId);
    }
}
