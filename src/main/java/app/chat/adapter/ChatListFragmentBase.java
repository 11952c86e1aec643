/*
 * Hilt setup for the chat list fragment: on attach it wraps the host context in a
 * FragmentContextWrapper, builds the fragment component lazily and injects the fragment once
 * through ChatListCallback. getContext and the layout inflater expose the wrapped context, so
 * lookups go through the component. The view model factory comes from Hilt. getContext returns
 * null until onAttach has run.
 */
package app.chat.adapter;

import android.app.Activity;
import android.content.Context;
import android.content.ContextWrapper;
import android.os.Bundle;
import android.view.LayoutInflater;

import androidx.lifecycle.ViewModelProvider;

import app.jawab.chat.di.BaseDeepLinkFragment;
import app.jawab.chat.ui.chat.ChatListFragment;

import dagger.hilt.android.internal.managers.FragmentComponentManager;
import dagger.hilt.android.internal.managers.ViewComponentManager;
import dagger.hilt.internal.GeneratedComponentManager;
import dagger.hilt.android.internal.lifecycle.DefaultViewModelFactories;
import dagger.hilt.internal.Preconditions;

public abstract class ChatListFragmentBase extends BaseDeepLinkFragment implements GeneratedComponentManager {
    // Holds a reference to the `ViewComponentManager.FragmentContextWrapper`.
    public ContextWrapper componentContext;

    /**
     * Created at most once by generatedComponent; volatile so a thread that skips the lock still
     * sees a fully built manager.
     */
    public volatile FragmentComponentManager componentManager;

    public final Object componentLock = new Object();

    /**
     * Guards the one-time attachChatList call.
     */
    public boolean injected = false;

    public ChatListFragmentBase(int contentLayoutId) {
        super(contentLayoutId);
    }

    @Override
    public Context getContext() {
        // Returns null while the fragment is detached; otherwise the wrapper set in
        // ensureInjected.
        if (super.getContext() == null) {
            return null;
        }
        return componentContext;
    }

    @Override
    public LayoutInflater onGetLayoutInflater(Bundle savedInstanceState) {
        LayoutInflater inflater = super.onGetLayoutInflater(savedInstanceState);
        return LayoutInflater.from(new ViewComponentManager.FragmentContextWrapper(inflater, this));
    }

    @Override
    public final Object generatedComponent() {
        if (componentManager == null) {
            synchronized (componentLock) {
                if (componentManager == null) {
                    componentManager = new FragmentComponentManager(this);
                }
            }
        }
        return componentManager.generatedComponent();
    }

    /**
     * Runs from both onAttach overloads; the null check makes repeat calls do nothing once the
     * wrapper exists.
     */
    public final void ensureInjected() {
        if (componentContext == null) {
            Context context = super.getContext();
            componentContext = new ViewComponentManager.FragmentContextWrapper(context, this);
            if (!injected) {
                injected = true;
                ((ChatListCallback) generatedComponent()).attachChatList((ChatListFragment) this);
            }
        }
    }

    @Override
    public void onAttach(Activity activity) {
        super.onAttach(activity);
        ContextWrapper wrapper = componentContext;
        // A retained fragment re-attached to a new activity would still carry a wrapper bound to
        // the old one, so that case fails here.
        Preconditions.checkState(wrapper == null || FragmentComponentManager.findActivity(wrapper) == activity, "onAttach called multiple times with different Context! Hilt Fragments should not be retained.");

        ensureInjected();
    }

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        ensureInjected();
    }

    @Override
    public ViewModelProvider.Factory getDefaultViewModelProviderFactory() {
        return DefaultViewModelFactories.getFragmentFactory(this);
    }
}
