package app.jawab.chat.subscription;

import android.app.Activity;
import android.content.Context;
import android.content.ContextWrapper;
import android.os.Bundle;
import android.view.LayoutInflater;

import app.jawab.chat.ui.subscription.JawabkomtemplateFragment;

/**
 * Hilt base for JawabkomtemplateFragment. Injection casts this to that class, so only that
 * subclass works.
 */
public abstract class HiltJawabFragment extends BaseChatFragment implements q0.a.b.b {
    public ContextWrapper contextWrapper;
    public volatile q0.a.a.c.c.e componentManager;
    public final Object componentLock = new Object();
    public boolean injected = false;

    public HiltJawabFragment(int i) {
        super(i);
    }

    /**
     * The wrapper is created on the first attach only. The injected flag limits binding to one run
     * per instance.
     */
    public final void injectIfNeeded() {
        if (this.contextWrapper == null) {
            this.contextWrapper = new q0.a.a.c.c.g(super.getContext(), this);
            if (!this.injected) {
                this.injected = true;
                ((TemplateFragmentBinder) i()).bindFragment((JawabkomtemplateFragment) this);
            }
        }
    }

    @Override
    public Context getContext() {
        // Null until the fragment has attached once.
        return this.contextWrapper;
    }

    @Override
    public final Object i() {
        // Double-checked locking; volatile makes the created manager visible to other threads once
        // assigned.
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
    public LayoutInflater onGetLayoutInflater(Bundle bundle) {
        return LayoutInflater.from(new q0.a.a.c.c.g(super.onGetLayoutInflater(bundle), this));
    }

    @Override
    public void onAttach(Activity activity) {
        boolean z;
        super.onAttach(activity);
        ContextWrapper contextWrapper2 = this.contextWrapper;
        // A re-attach must come from the same activity. A retained fragment meeting a new activity
        // fails this check.
        if (contextWrapper2 == null || q0.a.a.c.c.e.b(contextWrapper2) == activity) {
            z = true;
        } else {
            z = false;
        }
        p0.q.a.c.b(z, "onAttach called multiple times with different Context! Hilt Fragments should not be retained.");
        injectIfNeeded();
    }

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        injectIfNeeded();
    }

    @Override
    public h0.s.g0_2.b getDefaultViewModelProviderFactory() {
        return p0.q.a.c.f(this);
    }
}
