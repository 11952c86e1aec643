/*
 * Base for the post details fragment that wires up Hilt injection. The component manager is
 * created once through double-checked locking on componentLock, and the volatile field lets other
 * threads see the finished object. Both onAttach overloads call injectIfNeeded, which builds the
 * context wrapper and injects only on the first attach. Any later attach must come from the same
 * activity. getContext and the layout inflater both return forms wrapped around this fragment.
 */
package app.jawab.chat.coroutines.post;

import android.app.Activity;
import android.content.Context;
import android.content.ContextWrapper;
import android.os.Bundle;
import android.view.LayoutInflater;

import androidx.lifecycle.ViewModelProvider;

import app.jawab.chat.ui.community.post.PostDetailsFragment;
import app.jawab.chat.ui2.PostActionsFragment;

import dagger.hilt.android.internal.lifecycle.DefaultViewModelFactories;
import dagger.hilt.android.internal.managers.FragmentComponentManager;
import dagger.hilt.android.internal.managers.ViewComponentManager;
import dagger.hilt.internal.GeneratedComponentManager;
import dagger.hilt.internal.Preconditions;

public abstract class PostDetailsFragmentBase extends PostActionsFragment implements GeneratedComponentManager {
    public ContextWrapper contextWrapper;
    public volatile FragmentComponentManager componentManager;
    public final Object componentLock = new Object();
    /**
     * Guards the inject call separately from contextWrapper, so injection runs at most once per
     * instance.
     */
    public boolean injected = false;

    public PostDetailsFragmentBase(int i) {
        super(i);
    }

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
        // Null while the fragment has no host context; otherwise it returns the wrapper, which
        // stays null until injectIfNeeded has run.
        if (super.getContext() == null) {
            return null;
        }
        return this.contextWrapper;
    }

    @Override
    public ViewModelProvider.Factory getDefaultViewModelProviderFactory() {
        return DefaultViewModelFactories.getFragmentFactory(this);
    }

    @Override
    public void onAttach(Activity activity) {
        super.onAttach(activity);
        ContextWrapper contextWrapper2 = this.contextWrapper;
        boolean isSameActivity = true;
        // If a wrapper from an earlier attach belongs to a different activity, the precondition
        // fails with IllegalStateException.
        if (contextWrapper2 != null && FragmentComponentManager.findActivity(contextWrapper2) != activity) {
            isSameActivity = false;
        }
        Preconditions.checkState(isSameActivity, "onAttach called multiple times with different Context! Hilt Fragments should not be retained.");
        injectIfNeeded();
    }

    @Override
    public LayoutInflater onGetLayoutInflater(Bundle bundle) {
        LayoutInflater onGetLayoutInflater = super.onGetLayoutInflater(bundle);
        return LayoutInflater.from(new ViewComponentManager.FragmentContextWrapper(onGetLayoutInflater, this));
    }

    public final void injectIfNeeded() {
        if (this.contextWrapper == null) {
            this.contextWrapper = new ViewComponentManager.FragmentContextWrapper(super.getContext(), this);
            // Injection casts this to PostDetailsFragment and the component to
            // PostDetailsCallback, so any other subclass would fail with ClassCastException.
            if (!this.injected) {
                this.injected = true;
                ((PostDetailsCallback) generatedComponent()).injectPostDetailsFragment((PostDetailsFragment) this);
            }
        }
    }

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        injectIfNeeded();
    }
}
