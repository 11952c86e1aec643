package app.jawab.chat.observers;

import android.app.Activity;
import android.content.Context;
import android.content.ContextWrapper;
import android.os.Bundle;
import android.view.LayoutInflater;

import app.jawab.chat.EditProfileFragment;

import app.jawab.chat.di.BaseDeepLinkFragment;

/**
 * Base for EditProfileFragment that wraps its context and binds dependencies on the first attach.
 */
public abstract class EditProfileFragmentBase extends BaseDeepLinkFragment implements q0.a.b.b {
    public ContextWrapper componentContext;
    public volatile q0.a.a.c.c.e componentManager;
    public final Object componentLock = new Object();
    public boolean injected = false;

    public EditProfileFragmentBase(int contentLayoutId) {
        super(contentLayoutId);
    }

    @Override
    public final Object i() {
        // Double-checked creation: the volatile field lets other threads see a fully built
        // manager, and the lock keeps it to one instance.
        if (this.componentManager == null) {
            synchronized (this.componentLock) {
                if (this.componentManager == null) {
                    this.componentManager = new q0.a.a.c.c.e(this);
                }
            }
        }
        return this.componentManager.i();
    }

    @Override
    public Context getContext() {
        // Returns the wrapped context, which is null until the first attach.
        return this.componentContext;
    }

    @Override
    public void onAttach(Activity activity) {
        boolean z = true;
        super.onAttach(activity);
        ContextWrapper contextWrapper = this.componentContext;
        // The check fails when an attach brings a different activity than the one already wrapped.
        if (!(contextWrapper == null || q0.a.a.c.c.e.b(contextWrapper) == activity)) {
            z = false;
        }
        p0.q.a.c.b(z, "onAttach called multiple times with different Context! Hilt Fragments should not be retained.");
        inject();
    }

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        inject();
    }

    public final void inject() {
        // Both onAttach overloads call this. Only the first call creates the context, and injected
        // keeps binding to a single call.
        if (this.componentContext == null) {
            this.componentContext = new q0.a.a.c.c.g(super.getContext(), this);
            if (!this.injected) {
                this.injected = true;
                ((EditProfileCallback) i()).bindFragment((EditProfileFragment) this);
            }
        }
    }

    @Override
    public LayoutInflater onGetLayoutInflater(Bundle savedInstanceState) {
        LayoutInflater layoutInflater = super.onGetLayoutInflater(savedInstanceState);
        // Views are inflated through a wrapper built around the parent's inflater and this
        // fragment.
        return LayoutInflater.from(new q0.a.a.c.c.g(layoutInflater, this));
    }

    @Override
    public h0.s.g0_2.b getDefaultViewModelProviderFactory() {
        return p0.q.a.c.f(this);
    }
}
