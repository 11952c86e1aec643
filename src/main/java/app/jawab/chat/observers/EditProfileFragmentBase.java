/*
 * Hilt base for the edit-profile fragment. On attach it wraps the host context, builds the
 * fragment component lazily and injects the fragment. getContext, onGetLayoutInflater and the
 * default ViewModel factory all go through Hilt, so inflated views and ViewModels see the
 * component context. Both onAttach overloads end in inject, whose body runs only while no wrapper
 * exists.
 */
package app.jawab.chat.observers;

import android.app.Activity;
import android.content.Context;
import android.content.ContextWrapper;
import android.os.Bundle;
import android.view.LayoutInflater;

import app.jawab.chat.EditProfileFragment;

import app.jawab.chat.di.BaseDeepLinkFragment;

import androidx.lifecycle.ViewModelProvider;
import dagger.hilt.android.internal.lifecycle.DefaultViewModelFactories;
import dagger.hilt.android.internal.managers.FragmentComponentManager;
import dagger.hilt.android.internal.managers.ViewComponentManager;
import dagger.hilt.internal.GeneratedComponentManager;
import dagger.hilt.internal.Preconditions;

public abstract class EditProfileFragmentBase extends BaseDeepLinkFragment implements GeneratedComponentManager {
    /**
     * Hilt context wrapper. It is null until the first inject, and after that getContext returns
     * it instead of the raw host context.
     */
    public ContextWrapper componentContext;
    public volatile FragmentComponentManager componentManager;
    public final Object componentLock = new Object();
    public boolean injected = false;

    public EditProfileFragmentBase(int contentLayoutId) {
        super(contentLayoutId);
    }

    @Override
    public final Object generatedComponent() {
        // Double-checked locking: the volatile field plus the re-check under componentLock let
        // only one FragmentComponentManager be created, even when threads race here.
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
        // Returns null whenever the fragment has no host context, even if a wrapper was built
        // earlier.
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
        // The check passes when no wrapper exists yet or the wrapper's activity is this one.
        // Re-attaching to a different activity fails it.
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
        // Inject can be reached from both onAttach overloads. The null check makes every call
        // after the first a no-op.
        if (this.componentContext == null) {
            this.componentContext = new ViewComponentManager.FragmentContextWrapper(super.getContext(), this);
            if (!this.injected) {
                // The flag is set before injecting, so field injection happens at most once for
                // this instance.
                this.injected = true;
                ((EditProfileCallback) generatedComponent()).injectEditProfileFragment((EditProfileFragment) this);
            }
        }
    }

    @Override
    public LayoutInflater onGetLayoutInflater(Bundle savedInstanceState) {
        LayoutInflater layoutInflater = super.onGetLayoutInflater(savedInstanceState);
        // Wrapping the inflater gives views inflated by this fragment the Hilt context.
        return LayoutInflater.from(new ViewComponentManager.FragmentContextWrapper(layoutInflater, this));
    }

    @Override
    public ViewModelProvider.Factory getDefaultViewModelProviderFactory() {
        // Returns Hilt's fragment factory, so @HiltViewModel classes can be created with their
        // dependencies.
        return DefaultViewModelFactories.getFragmentFactory(this);
    }
}
