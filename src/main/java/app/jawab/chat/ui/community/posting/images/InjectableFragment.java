/*
 * Hilt injection base for CreatePostFragment. On attach, injectIfNeeded wraps the host context in
 * a FragmentContextWrapper and injects the fragment once through the lazily created component.
 * After that, getContext and the layout inflater hand out that wrapper.
 * getDefaultViewModelProviderFactory uses Hilt's fragment factory.
 */
package app.jawab.chat.ui.community.posting.images;

import android.app.Activity;
import android.content.Context;
import android.content.ContextWrapper;
import android.os.Bundle;
import android.view.LayoutInflater;

import app.jawab.chat.ui.community.posting.CreatePostFragment;

import androidx.lifecycle.ViewModelProvider;
import dagger.hilt.android.internal.lifecycle.DefaultViewModelFactories;
import dagger.hilt.android.internal.managers.FragmentComponentManager;
import dagger.hilt.android.internal.managers.ViewComponentManager.FragmentContextWrapper;
import dagger.hilt.internal.GeneratedComponentManager;
import dagger.hilt.internal.Preconditions;

public abstract class InjectableFragment extends CreatePostBaseFragment implements GeneratedComponentManager<Object> {
    public ContextWrapper componentContext;
    public final Object componentLock = new Object();
    /**
     * Volatile, so the double-checked creation in generatedComponent publishes a fully built
     * manager to other threads.
     */
    public volatile FragmentComponentManager componentManager;
    /**
     * Set before injecting, so a later injectIfNeeded call skips the injection.
     */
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
    public LayoutInflater onGetLayoutInflater(Bundle savedInstanceState) {
        LayoutInflater parentInflater = super.onGetLayoutInflater(savedInstanceState);
        // Views inflated through this inflater see the wrapper context instead of the bare host
        // context.
        return LayoutInflater.from(new FragmentContextWrapper(parentInflater, this));
    }

    public final void injectIfNeeded() {
        if (this.componentContext == null) {
            // Nothing happens once componentContext is set, so the two onAttach overloads can both
            // call this without repeating the work.
            Context context = super.getContext();
            this.componentContext = new FragmentContextWrapper(context, this);
            if (!this.injected) {
                this.injected = true;
                ((FragmentInjector) generatedComponent()).injectFragment((CreatePostFragment) this);
            }
        }
    }

    @Override
    public Context getContext() {
        // Before attach or after detach the base context is null, and so is the result; otherwise
        // the wrapper is returned in place of the base context.
        if (super.getContext() == null) {
            return null;
        }
        return this.componentContext;
    }

    @Override
    public void onAttach(Activity activity) {
        super.onAttach(activity);
        ContextWrapper contextWrapper = this.componentContext;
        // If the fragment is attached again to a different activity, checkState throws
        // IllegalStateException with this message.
        Preconditions.checkState(contextWrapper == null || FragmentComponentManager.findActivity(contextWrapper) == activity, "onAttach called multiple times with different Context! Hilt Fragments should not be retained.");
        injectIfNeeded();
    }

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        injectIfNeeded();
    }

    public InjectableFragment(int i) {
        super(i);
    }

    @Override
    public ViewModelProvider.Factory getDefaultViewModelProviderFactory() {
        return DefaultViewModelFactories.getFragmentFactory(this);
    }
}
