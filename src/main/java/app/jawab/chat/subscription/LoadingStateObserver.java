/*
 * Forwards each value emitted by the observed LiveData to the held JawabkomtemplateFragment's
 * setLoading; the value must be a non-null Boolean, or the cast or the unboxing throws.
 */
package app.jawab.chat.subscription;

import app.jawab.chat.ui.subscription.JawabkomtemplateFragment;

public final class LoadingStateObserver implements androidx.lifecycle.Observer {
    public final JawabkomtemplateFragment fragment;

    public LoadingStateObserver(JawabkomtemplateFragment fragment) {
        this.fragment = fragment;
    }

    @Override // androidx.lifecycle.Observer
    public void onChanged(Object o) {
        Boolean it = (Boolean) o;
        JawabkomtemplateFragment fragment = this.fragment;
        fragment.setLoading(it.booleanValue());
    }
}
