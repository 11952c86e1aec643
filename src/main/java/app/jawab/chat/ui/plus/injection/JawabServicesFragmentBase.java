package app.jawab.chat.ui.plus.injection;

import android.app.Activity;
import android.content.Context;
import android.content.ContextWrapper;
import android.os.Bundle;
import android.view.LayoutInflater;

import app.jawab.chat.di.BaseDeepLinkFragment;
import app.jawab.chat.ui.plus.JawabServicesFragment;

import h0.s.g0_2;

public abstract class JawabServicesFragmentBase extends BaseDeepLinkFragment implements q0.a.b.b {
   
    public volatile q0.a.a.c.c.e componentManager;
    public final Object componentLock = new Object();
   
    public ContextWrapper contextWrapper;
    public boolean injected = false;

    public JawabServicesFragmentBase(int contentLayoutId) {
        super(contentLayoutId);  
    }

    @Override
    public final Object i() {
        if (componentManager == null) {
            synchronized (componentLock) {
                if (componentManager == null) {
                    componentManager = new q0.a.a.c.c.e(this);
                }
            }
        }
        return componentManager.i();
    }

    @Override
    public LayoutInflater onGetLayoutInflater(Bundle savedInstanceState) {
        LayoutInflater inflater = super.onGetLayoutInflater(savedInstanceState);
        return LayoutInflater.from(new q0.a.a.c.c.g(inflater, this));
    }

    // `onAttach(Context)` can be called multiple times in the lifecycle of a Fragment;
    // the context is wrapped and the fragment injected only on the first call.
    public final void inject() {
        if (contextWrapper == null) {
            contextWrapper = new q0.a.a.c.c.g(super.getContext(), this);
            if (!injected) {
                injected = true;
                ((JawabServicesFragmentInjector) i()).inject(
                    (JawabServicesFragment) this);
            }
        }
    }

    @Override
    public Context getContext() {
        return contextWrapper;
    }

    @Override
    public g0_2.b getDefaultViewModelProviderFactory() {
        return p0.q.a.c.f(this);
    }

    @Override
    public void onAttach(Activity activity) {
        super.onAttach(activity);
        p0.q.a.c.b(contextWrapper == null || q0.a.a.c.c.e.b(contextWrapper) == activity,
            "onAttach called multiple times with different Context! Hilt Fragments should not"
                + " be retained.");
        inject();
    }

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        inject();
    }
}
