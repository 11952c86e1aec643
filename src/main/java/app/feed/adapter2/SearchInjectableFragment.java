package app.feed.adapter2;

import android.app.Activity;
import android.content.Context;
import android.content.ContextWrapper;
import android.os.Bundle;
import android.view.LayoutInflater;

import androidx.lifecycle.ViewModelProvider;

import app.jawab.chat.ui.community.search.SearchFragment;

/**
 * Same attach and injection flow as InjectableFragment, except that injectSearchFragment casts
 * this to SearchFragment, so only that class may extend it.
 */
public abstract class SearchInjectableFragment extends ViewCacheFragment implements q0.a.b.b {
    public ContextWrapper componentContext;
    public volatile q0.a.a.c.c.e componentManager;
    public final Object componentLock = new Object();
    public boolean injected = false;

    @Override
    public final Object i() {
        // The volatile field plus the lock create exactly one manager even when threads race here.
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
        // Returns null before the first attach has wrapped the context.
        return this.componentContext;
    }

    @Override
    public LayoutInflater onGetLayoutInflater(Bundle bundle) {
        LayoutInflater onGetLayoutInflater = super.onGetLayoutInflater(bundle);
        return LayoutInflater.from(new q0.a.a.c.c.g(onGetLayoutInflater, this));
    }

    @Override
    public void onAttach(Activity activity) {
        super.onAttach(activity);
        ContextWrapper contextWrapper = this.componentContext;
        // A repeat attach must come from the same activity the stored context was built from.
        p0.q.a.c.b(contextWrapper == null || q0.a.a.c.c.e.b(contextWrapper) == activity, "onAttach called multiple times with different Context! Hilt Fragments should not be retained.");
        injectSearchFragment();
    }

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        injectSearchFragment();
    }

    public final void injectSearchFragment() {
        // The injected flag keeps onFragmentAttached to a single call per instance.
        if (this.componentContext == null) {
            this.componentContext = new q0.a.a.c.c.g(super.getContext(), this);
            if (!this.injected) {
                this.injected = true;
                ((SearchFragmentAware) i()).onFragmentAttached((SearchFragment) this);
            }
        }
    }

    @Override
    public ViewModelProvider.Factory getDefaultViewModelProviderFactory() {
        return p0.q.a.c.f(this);
    }

    public SearchInjectableFragment(int viewId) {
        super(viewId);
    }
}
