/*
 * Injects the ask-expert fragment through Hilt. On attach, inject() wraps the fragment's context
 * in a FragmentContextWrapper. Once per instance it then casts the lazily created component to
 * AskExpertInjector and injects the fragment as an AskExpertFragment, so a concrete subclass of
 * any other type fails that cast with ClassCastException. After that, getContext() and
 * onGetLayoutInflater() hand out wrapped contexts, and Hilt supplies the default ViewModel
 * factory.
 */
package app.jawab.chat.ui.plus.experts.topics;

import android.app.Activity;
import android.content.Context;
import android.content.ContextWrapper;
import android.os.Bundle;
import android.view.LayoutInflater;

import app.jawab.chat.di.BaseDeepLinkFragment;
import app.jawab.chat.ui.plus.experts.AskExpertFragment;

import androidx.lifecycle.ViewModelProvider;
import dagger.hilt.android.internal.lifecycle.DefaultViewModelFactories;
import dagger.hilt.android.internal.managers.FragmentComponentManager;
import dagger.hilt.android.internal.managers.ViewComponentManager.FragmentContextWrapper;
import dagger.hilt.internal.GeneratedComponentManager;
import dagger.hilt.internal.Preconditions;

public abstract class AskExpertFragmentBase extends BaseDeepLinkFragment implements GeneratedComponentManager<Object> {
    /**
     * Null until the first attach; getContext() returns this wrapper, so it must be set before
     * anything reads the context.
     */
    public ContextWrapper contextWrapper;
    /**
     * Used only to serialize creation of componentManager.
     */
    public final Object componentLock = new Object();
    /**
     * Volatile so the unlocked read in generatedComponent() sees a manager that is fully
     * constructed, even when another thread created it.
     */
    public volatile FragmentComponentManager componentManager;
    /**
     * Set just before the first injection so that later calls to inject() never inject a second
     * time.
     */
    public boolean injected = false;

    public AskExpertFragmentBase(int i) {
        super(i);
    }

    // Creates the component manager once, on first use.
    @Override
    public final Object generatedComponent() {
        // The outer check skips locking once the manager exists; the inner check stops two threads
        // that both saw null from each creating a manager.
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
        // While the fragment is detached the base context is null, and this returns null even if
        // contextWrapper is still set from an earlier attach.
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
    public LayoutInflater onGetLayoutInflater(Bundle bundle) {
        // Wraps the inflater's context with this fragment so that views inflated for it resolve
        // against the fragment's context wrapper.
        return LayoutInflater.from(new FragmentContextWrapper(super.onGetLayoutInflater(bundle), this));
    }

    public final void inject() {
        // A null wrapper marks the first attach; later attaches keep the existing wrapper and skip
        // injection.
        if (this.contextWrapper == null) {
            this.contextWrapper = new FragmentContextWrapper(super.getContext(), this);
            if (!this.injected) {
                this.injected = true;
                ((AskExpertInjector) generatedComponent()).inject((AskExpertFragment) this);
            }
        }
    }

    @Override
    public void onAttach(Activity activity) {
        super.onAttach(activity);
        ContextWrapper contextWrapper2 = this.contextWrapper;
        // On a repeated attach, the stored wrapper must resolve to the same activity; otherwise
        // checkState throws IllegalStateException with this message.
        Preconditions.checkState(contextWrapper2 == null || FragmentComponentManager.findActivity(contextWrapper2) == activity, "onAttach called multiple times with different Context! Hilt Fragments should not be retained.");
        inject();
    }

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        // Both onAttach overloads end here; the null check in inject() makes any repeated call a
        // no-op.
        inject();
    }
}
