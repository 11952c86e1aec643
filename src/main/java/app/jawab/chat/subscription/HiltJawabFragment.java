/*
 * Hilt base fragment for the template screen. It creates its component lazily, wraps the context
 * and layout inflater, and injects itself exactly once. On the first attach, injectIfNeeded builds
 * the context wrapper and binds the fragment through TemplateFragmentBinder. After that,
 * getContext hands out the wrapper. A later attach to a different activity fails the precondition
 * check.
 */
package app.jawab.chat.subscription;

import android.app.Activity;
import android.content.Context;
import android.content.ContextWrapper;
import android.os.Bundle;
import android.view.LayoutInflater;

import app.jawab.chat.ui.subscription.JawabkomtemplateFragment;
import dagger.hilt.android.internal.lifecycle.DefaultViewModelFactories;
import dagger.hilt.android.internal.managers.FragmentComponentManager;
import dagger.hilt.android.internal.managers.ViewComponentManager.FragmentContextWrapper;
import dagger.hilt.internal.GeneratedComponentManager;
import dagger.hilt.internal.Preconditions;
import androidx.lifecycle.ViewModelProvider;

public abstract class HiltJawabFragment extends BaseChatFragment implements GeneratedComponentManager<Object> {
    /**
     * Set on first attach and never reset, so its being non-null means this instance has already
     * been set up.
     */
    public ContextWrapper contextWrapper;
    /**
     * Volatile so that double-checked locking in generatedComponent publishes a fully built
     * manager to other threads.
     */
    public volatile FragmentComponentManager componentManager;
    public final Object componentLock = new Object();
    public boolean injected = false;

    public HiltJawabFragment(int i) {
        super(i);
    }

    /**
     * The subclass must be a JawabkomtemplateFragment, or the cast throws ClassCastException.
     * Repeated calls are no-ops once the wrapper exists.
     */
    public final void injectIfNeeded() {
        if (this.contextWrapper == null) {
            this.contextWrapper = new FragmentContextWrapper(super.getContext(), this);
            if (!this.injected) {
                this.injected = true;
                ((TemplateFragmentBinder) generatedComponent()).bindFragment((JawabkomtemplateFragment) this);
            }
        }
    }

    @Override
    public Context getContext() {
        // Before attach there is no context, so null is returned instead of a stale wrapper.
        if (super.getContext() == null) {
            return null;
        }
        return this.contextWrapper;
    }

    @Override
    public final Object generatedComponent() {
        // Double-checked locking: the unlocked read skips the lock once the manager exists, and
        // the second check stops two threads from both creating one.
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
        return LayoutInflater.from(new FragmentContextWrapper(super.onGetLayoutInflater(bundle), this));
    }

    @Override
    public void onAttach(Activity activity) {
        boolean z;
        super.onAttach(activity);
        ContextWrapper contextWrapper2 = this.contextWrapper;
        // The check passes on the first attach (no wrapper yet) or when the wrapper belongs to the
        // same activity; a re-attach to a new activity throws IllegalStateException.
        if (contextWrapper2 == null || FragmentComponentManager.findActivity(contextWrapper2) == activity) {
            z = true;
        } else {
            z = false;
        }
        Preconditions.checkState(z, "onAttach called multiple times with different Context! Hilt Fragments should not be retained.");
        // Either onAttach overload may lead here during one attach; the null check in
        // injectIfNeeded makes the later call a no-op.
        injectIfNeeded();
    }

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        injectIfNeeded();
    }

    @Override
    public ViewModelProvider.Factory getDefaultViewModelProviderFactory() {
        // View models obtained through this fragment get Hilt's fragment factory rather than the
        // default one.
        return DefaultViewModelFactories.getFragmentFactory(this);
    }
}
