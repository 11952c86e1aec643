/*
 * Gives a post-actions fragment its Hilt fragment component, the same way the rewarded-fragment
 * base does, but it injects through UserLikeCallback.injectUserLikeFragment with this instance
 * cast to UserLikeFragment. The first onAttach builds the context wrapper, creates the component
 * manager lazily under a lock and injects once. Later attaches reuse the stored wrapper, and the
 * Activity overload also checks that the activity has not changed. getContext, the inflater and
 * the view-model factory all route through this fragment's component.
 */
package app.jawab.chat.observers;

import android.app.Activity;
import android.content.Context;
import android.content.ContextWrapper;
import android.os.Bundle;
import android.view.LayoutInflater;

import androidx.lifecycle.ViewModelProvider;

import app.jawab.chat.UserLikeFragment;

import app.jawab.chat.ui2.PostActionsFragment;

import dagger.hilt.android.internal.lifecycle.DefaultViewModelFactories;
import dagger.hilt.android.internal.managers.FragmentComponentManager;
import dagger.hilt.android.internal.managers.ViewComponentManager;
import dagger.hilt.internal.GeneratedComponentManager;
import dagger.hilt.internal.Preconditions;

public abstract class HiltScopedFragment extends PostActionsFragment
    implements GeneratedComponentManager {
    public ContextWrapper componentContext;
    /**
     * volatile, so the unsynchronized outer null check in generatedComponent() never sees a half-built manager.
     */
    public volatile FragmentComponentManager componentManager;
    public final Object componentLock = new Object();
    /**
     * Flipped just before injection, so a second pass through injectIfNeeded finds it true and
     * does nothing.
     */
    public boolean injected = false;

    // Creates the component manager lazily with double-checked locking.
    @Override
    public final Object generatedComponent() {
        // Double-checked creation: the lock is taken only while the manager is still null, and the
        // inner test keeps a thread that loses the race from replacing it.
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
        LayoutInflater layoutInflater = super.onGetLayoutInflater(savedInstanceState);
        return LayoutInflater.from(new ViewComponentManager.FragmentContextWrapper(layoutInflater, this));
    }

    @Override
    public Context getContext() {
        // Mirrors the base class while detached (null); when attached it returns the
        // fragment-bound wrapper instead of the host context.
        if (super.getContext() == null) {
            return null;
        }
        return this.componentContext;
    }

    @Override
    public ViewModelProvider.Factory getDefaultViewModelProviderFactory() {
        return DefaultViewModelFactories.getFragmentFactory(this);
    }

    public HiltScopedFragment(int fragmentRounding) {
        super(fragmentRounding);
    }

    // Wraps the context once and injects the fragment on its first attach.
    public final void injectIfNeeded() {
        if (this.componentContext == null) {
            // super.getContext is needed here; the overridden getContext would hand back
            // componentContext, which is still null at this point.
            Context parentContext = super.getContext();
            this.componentContext = new ViewComponentManager.FragmentContextWrapper(parentContext, this);
            if (!this.injected) {
                this.injected = true;
                UserLikeCallback





                        injector = (UserLikeCallback) this.generatedComponent();
                // The cast to UserLikeFragment ties this base class to that one subclass; any
                // other subclass fails this cast at attach time.
                injector.injectUserLikeFragment((UserLikeFragment) this);
            }
        }
    }

    @Override
    public void onAttach(Activity activity) {
        super.onAttach(activity);
        ContextWrapper contextWrapper = this.componentContext;
        // A fragment that is attached again must land on the activity its stored wrapper resolves
        // to, or the state check fails.
        Preconditions.checkState(contextWrapper == null || FragmentComponentManager.findActivity(contextWrapper) == activity, "onAttach called multiple times with different Context! " + "Hilt Fragments should not be retained.");
        injectIfNeeded();
    }

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        // Context-only attach: it injects if needed, with no comparison against an earlier
        // activity.
        injectIfNeeded();
    }
}
