/*
 * Base fragment that wires a Hilt-style component into the interests screen. On attach it wraps
 * the host context once in a FragmentContextWrapper and injects the fragment a single time. It
 * does this through a component manager that is built lazily. getContext and the layout inflater
 * both hand out fragment-bound wrappers instead of the plain host context. Those wrappers exist
 * only after onAttach has run.
 */
package app.interests.ui;

import android.app.Activity;
import android.content.Context;
import android.content.ContextWrapper;
import android.os.Bundle;
import android.view.LayoutInflater;

import app.jawab.chat.di.BaseDeepLinkFragment;
import app.jawab.chat.ui.boarding.interests.InterestsFragment;

import androidx.lifecycle.ViewModelProvider;
import dagger.hilt.android.internal.lifecycle.DefaultViewModelFactories;
import dagger.hilt.android.internal.managers.FragmentComponentManager;
import dagger.hilt.android.internal.managers.ViewComponentManager.FragmentContextWrapper;
import dagger.hilt.internal.GeneratedComponentManager;
import dagger.hilt.internal.Preconditions;

public abstract class BaseHiltFragment extends BaseDeepLinkFragment implements GeneratedComponentManager<Object> {
    /**
     * Created on first attach and returned by getContext in place of the base context.
     */
    public ContextWrapper componentContext;

    /**
     * Volatile so the double-checked locking in generatedComponent lets other threads see a fully
     * built manager.
     */
    public volatile FragmentComponentManager componentManager;

    public final Object componentLock;

    /**
     * Ensures inject runs at most once, even if attach happens again.
     */
    public boolean injected;

    public BaseHiltFragment(int contentLayoutId) {
        super(contentLayoutId);
        this.componentLock = new Object();
        this.injected = false;
    }

    // Lazily creates the component manager with double-checked locking
    @Override
    public final Object generatedComponent() {
        if (this.componentManager == null) {
            Object object = this.componentLock;
            synchronized (object) {
                if (this.componentManager == null) {
                    this.componentManager = new FragmentComponentManager(this);
                }
            }
        }
        // Delegates to the manager, which builds the component from the attached host.
        return this.componentManager.generatedComponent();
    }

    @Override
    public LayoutInflater onGetLayoutInflater(Bundle savedInstanceState) {

        LayoutInflater viewInflater = super.onGetLayoutInflater(savedInstanceState);
        // Views inflated for this fragment get a context tied to the fragment component rather
        // than to the activity alone.
        return LayoutInflater.from(new FragmentContextWrapper(viewInflater, this));
    }

    @Override
    public Context getContext() {
        // Returns null while detached. Once attached it returns the wrapper, which is only null
        // between super.onAttach and injectIfNeeded.
        if (super.getContext() == null) {
            return null;
        }
        return this.componentContext;
    }

    // Wraps the base context once and injects the fragment the first time
    public final void injectIfNeeded() {
        if (this.componentContext == null) {
            Context baseContext = super.getContext();
            this.componentContext = new FragmentContextWrapper(baseContext, this);
            // The casts require the component to implement InterestsInjector and this instance to
            // be an InterestsFragment; otherwise a ClassCastException is thrown.
            if (!this.injected) {
                this.injected = true;
                ((InterestsInjector) generatedComponent()).inject((InterestsFragment) this);
            }
        }
    }

    @Override
    public void onAttach(Activity activity) {
        super.onAttach(activity);
        ContextWrapper contextWrapper = this.componentContext;

        // The wrapper and the injected objects are bound to the first activity, so reattaching to
        // a different one is rejected.
        Preconditions.checkState(contextWrapper == null || FragmentComponentManager.findActivity(contextWrapper) == activity, "onAttach called multiple times with different Context! Hilt Fragments should not " +
                "be retained.");

        injectIfNeeded();
    }

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        injectIfNeeded();
    }

    @Override
    public ViewModelProvider.Factory getDefaultViewModelProviderFactory() {
        // Lets view models requested by this fragment be built through the Hilt factory.
        return DefaultViewModelFactories.getFragmentFactory(this);

    }
}
