/*
 * Injection entry point that HiltSubscriptionFragment calls once on first attach.
 */
package app.jawab.chat.subscription;

import app.jawab.chat.ui.subscription.SubscriptionHandlerFragment;

public interface SubscriptionInjector {
    void inject(SubscriptionHandlerFragment subscriptionHandlerFragment);
}
