package app.account.state;

import android.app.Activity;
import android.content.Context;
import android.content.ContextWrapper;
import android.os.Bundle;
import android.view.LayoutInflater;

import app.jawab.chat.ui.community.account.AccountFragment;

import app.jawab.chat.ui2.PostActionsFragment;

import h0.s.g0_2;

/**
 * Fragment base that builds its component lazily and injects itself on first attach.
 */
public abstract class AccountFragmentBase extends PostActionsFragment implements q0.a.b.b {
    public ContextWrapper componentContext;
    public volatile q0.a.a.c.c.e componentManager;
    public final Object componentLock = new Object();
    public boolean injected = false;

    public AccountFragmentBase(int i) {
        super(i);
    }

    @Override
    public final Object i() {
        // Double-checked locking: the volatile field plus componentLock ensure only one manager is
        // created across threads.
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
        // This is null until the first attach runs inject().
        return this.componentContext;
    }

    @Override
    public g0_2.b getDefaultViewModelProviderFactory() {
        return p0.q.a.c.f(this);
    }

    // Wraps the base context once and injects this fragment on first attach
    public final void inject() {
        if (this.componentContext == null) {
            // super.getContext() is used because this class's getContext() returns
            // componentContext, which is still null here.
            this.componentContext = new q0.a.a.c.c.g(super.getContext(), this);
            // componentContext is never cleared, so injection happens at most once per instance.
            if (!this.injected) {
                this.injected = true;
                ((AccountInjector) i()).injectAccountFragment((AccountFragment) this);
            }
        }
    }

    @Override
    public void onAttach(Activity activity) {
        super.onAttach(activity);
        ContextWrapper contextWrapper = this.componentContext;
        // The wrapped context must belong to this same activity on any repeat attach.
        p0.q.a.c.b(contextWrapper == null || q0.a.a.c.c.e.b(contextWrapper) == activity, "onAttach called multiple times with different Context! Hilt Fragments should not be retained.");
        // Both onAttach overloads call inject(). The null check in inject() makes the second call
        // a no-op.
        inject();
    }

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        inject();
    }

    @Override
    public LayoutInflater onGetLayoutInflater(Bundle bundle) {
        LayoutInflater onGetLayoutInflater = super.onGetLayoutInflater(bundle);
        return LayoutInflater.from(new q0.a.a.c.c.g(onGetLayoutInflater, this));
    }
}
