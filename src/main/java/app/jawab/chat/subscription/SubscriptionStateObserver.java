/*
 * Mirrors each Boolean it is notified with into the DefaultSubscriptionTemplateFragment's loading
 * state.
 */
package app.jawab.chat.subscription;

import androidx.lifecycle.Observer;

import app.jawab.chat.ui.subscription.DefaultSubscriptionTemplateFragment;

public final class SubscriptionStateObserver implements Observer<Boolean> {
    public final DefaultSubscriptionTemplateFragment $this_run;

    public SubscriptionStateObserver(DefaultSubscriptionTemplateFragment defaultSubscriptionTemplateFragment) {
        this.$this_run = defaultSubscriptionTemplateFragment;
    }

    @Override
    public void onChanged(Boolean bool) {
        DefaultSubscriptionTemplateFragment defaultSubscriptionTemplateFragment = this.$this_run;
        // The value is unboxed, so a null notification throws NullPointerException.
        defaultSubscriptionTemplateFragment.setLoading(bool.booleanValue());
    }
}
