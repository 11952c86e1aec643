/*
 * Hilt base for the hashtag fragment, built on PostActionsFragment. On attach it creates a context
 * wrapper, lazily builds the fragment component, and injects the fragment through HashTagCallback.
 * The wrapper also backs getContext and layout inflation, and the Hilt factory supplies default
 * ViewModels.
 */
package app.jawab.chat.observers;

import android.app.Activity;
import android.content.Context;
import android.content.ContextWrapper;
import android.os.Bundle;
import android.view.LayoutInflater;

import app.jawab.chat.HashTagFragment;

import app.jawab.chat.ui2.PostActionsFragment;

import androidx.lifecycle.ViewModelProvider;
import dagger.hilt.android.internal.lifecycle.DefaultViewModelFactories;
import dagger.hilt.android.internal.managers.FragmentComponentManager;
import dagger.hilt.android.internal.managers.ViewComponentManager;
import dagger.hilt.internal.GeneratedComponentManager;
import dagger.hilt.internal.Preconditions;

public abstract class HashTagFragmentBase extends PostActionsFragment implements GeneratedComponentManager {
    /**
     * Set by the first inject and returned from getContext while the fragment has a host.
     */
    public ContextWrapper componentContext;
    public volatile FragmentComponentManager componentManager;
    public final Object componentLock = new Object();
    public boolean injected = false;

    public HashTagFragmentBase(int contentLayoutId) {
        super(contentLayoutId);
    }

    @Override
    public final Object generatedComponent() {
        // The first null test skips locking once the manager exists. The second, under
        // componentLock, stops two racing threads from each creating a manager.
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
        // A detached fragment reports no context, even though the wrapper field is never cleared.
        if (super.getContext() == null) {
            return null;
        }
        return this.componentContext;
    }

    @Override
    public void onAttach(Activity activity) {
        boolean z = true;
        super.onAttach(activity);
        ContextWrapper contextWrapper = this.componentContext;
        // The check fails only when a wrapper already exists and it was made for a different
        // activity.
        if (!(contextWrapper == null || FragmentComponentManager.findActivity(contextWrapper) == activity)) {
            z = false;
        }
        Preconditions.checkState(z, "onAttach called multiple times with different Context! Hilt Fragments should not be retained.");
        inject();
    }

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        inject();
    }

    public final void inject() {
        // Runs its body once. Later calls from either onAttach overload find the wrapper already
        // set.
        if (this.componentContext == null) {
            this.componentContext = new ViewComponentManager.FragmentContextWrapper(super.getContext(), this);
            if (!this.injected) {
                // injected is set before the component call, so a repeat call cannot inject twice.
                this.injected = true;
                ((HashTagCallback) generatedComponent()).injectHashTagFragment((HashTagFragment) this);
            }
        }
    }

    @Override
    public LayoutInflater onGetLayoutInflater(Bundle savedInstanceState) {
        LayoutInflater layoutInflater = super.onGetLayoutInflater(savedInstanceState);
        // Views inflated through this inflater resolve the Hilt context of this fragment.
        return LayoutInflater.from(new ViewComponentManager.FragmentContextWrapper(layoutInflater, this));
    }

    @Override
    public ViewModelProvider.Factory getDefaultViewModelProviderFactory() {
        // Returns Hilt's fragment factory, so @HiltViewModel classes can be created with their
        // dependencies.
        return DefaultViewModelFactories.getFragmentFactory(this);
    }
}
