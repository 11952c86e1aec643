/*
 * Base for PlusFragment that sets up its Hilt component. It lazily creates one
 * FragmentComponentManager, wraps the fragment's context and inflater in a FragmentContextWrapper,
 * and injects the fragment on first attach. getContext returns the wrapper, so it is null until
 * attach has called inject. The layout id passes straight through to BaseDeepLinkFragment.
 */
package app.jawab.chat.ui.plus.injection;

import android.app.Activity;
import android.content.Context;
import android.content.ContextWrapper;
import android.os.Bundle;
import android.view.LayoutInflater;

import app.jawab.chat.di.BaseDeepLinkFragment;
import app.jawab.chat.ui.plus.PlusFragment;

import androidx.lifecycle.ViewModelProvider;
import dagger.hilt.android.internal.lifecycle.DefaultViewModelFactories;
import dagger.hilt.android.internal.managers.FragmentComponentManager;
import dagger.hilt.android.internal.managers.ViewComponentManager.FragmentContextWrapper;
import dagger.hilt.internal.GeneratedComponentManager;
import dagger.hilt.internal.Preconditions;

public abstract class PlusFragmentBase extends BaseDeepLinkFragment implements GeneratedComponentManager<Object> {
   
    /**
     * volatile together with componentLock lets the double-checked creation hand a fully built
     * manager to other threads.
     */
    public volatile FragmentComponentManager componentManager;
    public final Object componentLock = new Object();
   
    public ContextWrapper contextWrapper;
    public boolean injected = false;

    public PlusFragmentBase(int contentLayoutId) {
        super(contentLayoutId);  
    }

    @Override
    public final Object generatedComponent() {
        // The outer check avoids locking once the manager exists; the inner check stops two
        // threads from each building one.
        if (componentManager == null) {
            synchronized (componentLock) {
                if (componentManager == null) {
                    componentManager = new FragmentComponentManager(this);
                }
            }
        }
        return componentManager.generatedComponent();
    }

    @Override
    public LayoutInflater onGetLayoutInflater(Bundle savedInstanceState) {
        LayoutInflater inflater = super.onGetLayoutInflater(savedInstanceState);
        // Views inflated in this fragment get a context tied to the fragment's component.
        return LayoutInflater.from(new FragmentContextWrapper(inflater, this));
    }

    // `onAttach(Context)` can be called multiple times in the lifecycle of a Fragment;
    // the context is wrapped and the fragment injected only on the first call.
    public final void inject() {
        if (contextWrapper == null) {
            contextWrapper = new FragmentContextWrapper(super.getContext(), this);
            if (!injected) {
                injected = true;
                ((PlusFragmentInjector) generatedComponent()).inject(
                    (PlusFragment) this);
            }
        }
    }

    @Override
    public Context getContext() {
        // Null while detached, otherwise the wrapper rather than the host context.
        if (super.getContext() == null) {
            return null;
        }
        return contextWrapper;
    }

    @Override
    public ViewModelProvider.Factory getDefaultViewModelProviderFactory() {
        return DefaultViewModelFactories.getFragmentFactory(this);
    }

    @Override
    public void onAttach(Activity activity) {
        super.onAttach(activity);
        // Throws IllegalStateException if an already wrapped fragment is attached to a different
        // activity.
        Preconditions.checkState(contextWrapper == null || FragmentComponentManager.findActivity(contextWrapper) == activity,
            "onAttach called multiple times with different Context! Hilt Fragments should not"
                + " be retained.");
        inject();
    }

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        // Runs after super.onAttach, so super.getContext() is set when the wrapper is built.
        inject();
    }
}
