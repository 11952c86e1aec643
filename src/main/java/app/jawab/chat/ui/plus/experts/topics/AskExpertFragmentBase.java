package app.jawab.chat.ui.plus.experts.topics;

import android.app.Activity;
import android.content.Context;
import android.content.ContextWrapper;
import android.os.Bundle;
import android.view.LayoutInflater;

import app.jawab.chat.di.BaseDeepLinkFragment;
import app.jawab.chat.ui.plus.experts.AskExpertFragment;

import h0.s.g0_2;

public abstract class AskExpertFragmentBase extends BaseDeepLinkFragment implements q0.a.b.b {
    public ContextWrapper contextWrapper;
    public final Object componentLock = new Object();
    public volatile q0.a.a.c.c.e componentManager;
    public boolean injected = false;

    public AskExpertFragmentBase(int i) {
        super(i);
    }

    // Creates the component manager once, on first use.
    @Override
    public final Object i() {
        // Double-checked locking. The field is volatile, so a thread that skips the lock still
        // sees a fully built manager.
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
        // Returns null until inject() has run during onAttach.
        return this.contextWrapper;
    }

    @Override
    public g0_2.b getDefaultViewModelProviderFactory() {
        return p0.q.a.c.f(this);
    }

    @Override
    public LayoutInflater onGetLayoutInflater(Bundle bundle) {
        // The inflater's context is wrapped, so views inflated by this fragment get the
        // fragment-bound context.
        return LayoutInflater.from(new q0.a.a.c.c.g(super.onGetLayoutInflater(bundle), this));
    }

    public final void inject() {
        // Both onAttach overloads call this. The null check and the injected flag keep injection
        // to once per instance.
        if (this.contextWrapper == null) {
            this.contextWrapper = new q0.a.a.c.c.g(super.getContext(), this);
            if (!this.injected) {
                this.injected = true;
                ((AskExpertInjector) i()).inject((AskExpertFragment) this);
            }
        }
    }

    @Override
    public void onAttach(Activity activity) {
        super.onAttach(activity);
        ContextWrapper contextWrapper2 = this.contextWrapper;
        // Re-attaching to a different activity is rejected, because the stored wrapper still holds
        // the first context.
        p0.q.a.c.b(contextWrapper2 == null || q0.a.a.c.c.e.b(contextWrapper2) == activity, "onAttach called multiple times with different Context! Hilt Fragments should not be retained.");
        inject();
    }

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        inject();
    }
}
