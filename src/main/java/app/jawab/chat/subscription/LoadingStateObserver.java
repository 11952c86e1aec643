package app.jawab.chat.subscription;

import app.jawab.chat.ui.subscription.JawabkomtemplateFragment;

/**
 * Mirrors a Boolean loading flag onto the fragment.
 */
public final class LoadingStateObserver<T> implements h0.s.w {
    public final JawabkomtemplateFragment fragment;

    public LoadingStateObserver(JawabkomtemplateFragment fragment) {
        this.fragment = fragment;
    }

    @Override // h0.s.w
    public void a(Object o) {
        // The value must be non-null, because unboxing null throws NullPointerException.
        Boolean it = (Boolean) o;
        JawabkomtemplateFragment fragment = this.fragment;
        fragment.setLoading(it.booleanValue());
    }
}
