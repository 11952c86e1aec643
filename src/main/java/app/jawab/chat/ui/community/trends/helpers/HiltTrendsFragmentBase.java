/*
 * Adds Hilt dependency injection to the trends fragment. On attach it wraps the host context,
 * builds the per-fragment component on first use and injects the fragment through FragmentInjector
 * at most once. The wrapped context is then returned from getContext and used for layout
 * inflation, so views the fragment creates resolve through that component. Until the fragment is
 * attached, getContext returns null.
 */
package app.jawab.chat.ui.community.trends.helpers;

import android.app.Activity;
import android.content.Context;
import android.content.ContextWrapper;
import android.os.Bundle;
import android.view.LayoutInflater;

import app.jawab.chat.ui.community.trends.TrendsFragment;

import app.jawab.chat.ui2.PostActionsFragment;

import androidx.lifecycle.ViewModelProvider;

import dagger.hilt.internal.GeneratedComponentManager;
import dagger.hilt.android.internal.lifecycle.DefaultViewModelFactories;
import dagger.hilt.android.internal.managers.FragmentComponentManager;
import dagger.hilt.android.internal.managers.ViewComponentManager.FragmentContextWrapper;
import dagger.hilt.internal.Preconditions;

public abstract class HiltTrendsFragmentBase extends PostActionsFragment implements GeneratedComponentManager<Object> {

    public ContextWrapper componentContext;
    /**
     * Set to true before inject runs, so injection happens at most once per instance.
     */
    public boolean injected;
    public final Object componentLock = new Object();
    /**
     * Volatile, so the double-checked locking in generatedComponent always sees a fully built
     * manager.
     */
    public volatile FragmentComponentManager componentManager;

    public HiltTrendsFragmentBase(int i) {
        super(i);
        this.injected = false;
    }

    @Override
    public final Object generatedComponent() {
        // Checked both outside and inside the lock, so concurrent callers build only one manager.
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
     * The componentContext null check makes any later call, from either onAttach overload, do
     * nothing; the cast requires this object to be a TrendsFragment.
     */
    public final void injectIfNeeded() {
        if (this.componentContext == null) {
            this.componentContext = new FragmentContextWrapper(super.getContext(), this);
            if (!injected) {
                injected = true;
                ((FragmentInjector) generatedComponent()).inject((TrendsFragment) this);
            }
        }
    }

    public Context getContext() {
        if (super.getContext() == null) {
            return null;
        }
        return this.componentContext;
    }

    @Override
    public ViewModelProvider.Factory getDefaultViewModelProviderFactory() {
        return DefaultViewModelFactories.getFragmentFactory(this);
    }

    @Override
    public void onAttach(Activity activity) {
        super.onAttach(activity);
        ContextWrapper contextWrapper = this.componentContext;
        // Reattaching is allowed only to the activity the stored wrapper came from; any other
        // activity makes checkState throw.
        Preconditions.checkState(contextWrapper == null || FragmentComponentManager.findActivity(contextWrapper) == activity, "onAttach called multiple times with different Context! Hilt Fragments should not be retained.");
        injectIfNeeded();
    }

    public void onAttach(Context context) {
        super.onAttach(context);
        injectIfNeeded();
    }
}
