package app.jawab.chat.ui.community.trends.helpers;

import android.app.Activity;
import android.content.Context;
import android.content.ContextWrapper;
import android.os.Bundle;
import android.view.LayoutInflater;

import app.jawab.chat.ui.community.trends.TrendsFragment;

import app.jawab.chat.ui2.PostActionsFragment;

import h0.s.g0_2;

import q0.a.b.b;

/**
 * Base for TrendsFragment. The component manager is built lazily, and injection runs once when the
 * fragment attaches.
 */
public abstract class HiltTrendsFragmentBase extends PostActionsFragment implements b {

    public ContextWrapper componentContext;
    public boolean injected;
    public final Object componentLock = new Object();
    public volatile q0.a.a.c.c.e componentManager;

    public HiltTrendsFragmentBase(int i) {
        super(i);
        this.injected = false;
    }

    @Override
    public final Object i() {
        // componentManager is volatile, so the second null check under componentLock sees another
        // thread's write, and only one manager is ever created.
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
        LayoutInflater inflater = super.onGetLayoutInflater(bundle);
        return LayoutInflater.from(new q0.a.a.c.c.g(inflater, this));
    }

    public final void injectIfNeeded() {
        if (this.componentContext == null) {
            // Built only on the first attach. Later attaches reuse it, so injection is also
            // skipped.
            this.componentContext = new q0.a.a.c.c.g(super.getContext(), this);
            if (!injected) {
                injected = true;
                ((FragmentInjector) i()).inject((TrendsFragment) this);
            }
        }
    }

    /**
     * Returns null until an onAttach call has run injectIfNeeded.
     */
    public Context getContext() {
        return this.componentContext;
    }

    @Override
    public g0_2.b getDefaultViewModelProviderFactory() {
        return p0.q.a.c.f(this);
    }

    @Override
    public void onAttach(Activity activity) {
        super.onAttach(activity);
        ContextWrapper contextWrapper = this.componentContext;
        // A second attach with a different activity fails this check, because componentContext
        // still wraps the first one.
        p0.q.a.c.b(contextWrapper == null || q0.a.a.c.c.e.b(contextWrapper) == activity, "onAttach called multiple times with different Context! Hilt Fragments should not be retained.");
        injectIfNeeded();
    }

    public void onAttach(Context context) {
        super.onAttach(context);
        injectIfNeeded();
    }
}
