/*
 * Reacts to one-shot Boolean events on the expert subscription screen. Kind 0 navigates with
 * NavigateEvent.instance. Kind 1 opens a web subscription at the deep link's success or failure
 * redirect URI, depending on the value. Kind 2 logs a subscribe-failed analytics event. Each kind
 * reads content through getContentIfNotHandled, so an already consumed event is skipped, and kinds
 * 0 and 2 act the same for true and false.
 */
package unnamed;

import app.jawab.chat.model.deeplink.DeepLinkModel;
import app.jawab.chat.ui.subscription.ExpertMultiplePackagesTemplateFragment;

import app.jawab.chat.ui.coroutines.Event;
import app.analytics.events.AnalyticsEvent.NavigateEvent;

public final class SubscriptionResultObserver implements androidx.lifecycle.Observer {
    // Selects which of the merged observer bodies runs
    public final int kind;
    public final Object target;

    public SubscriptionResultObserver(int i, Object obj) {
        this.kind = i;
        this.target = obj;
    }

    @Override // androidx.lifecycle.Observer
    public final void onChanged(Object obj) {
        int i = this.kind;
        if (i != 0) {
            // Stays null when there is no deep link, and navigateToWebSubscription then receives
            // null.
            String str = null;
            if (i == 1) {
                Boolean success = (Boolean) ((Event) obj).getContentIfNotHandled();
                if (success != null) {
                    // Example: true uses getSuccess_redirect_uri, and false uses
                    // getFailed_redirect_uri.
                    if (success.booleanValue()) {
                        DeepLinkModel deepLinkModel = ((ExpertMultiplePackagesTemplateFragment) this.target).deepLink;
                        if (deepLinkModel != null) {
                            str = deepLinkModel.getSuccess_redirect_uri();
                        }
                    } else {
                        DeepLinkModel deepLinkModel = ((ExpertMultiplePackagesTemplateFragment) this.target).deepLink;
                        if (deepLinkModel != null) {
                            str = deepLinkModel.getFailed_redirect_uri();
                        }
                    }
                    ExpertMultiplePackagesTemplateFragment fragment = (ExpertMultiplePackagesTemplateFragment) this.target;
                    fragment.navigateToWebSubscription(str);
                    return;
                }
                return;
            } else if (i == 2) {
                Boolean failed = (Boolean) ((Event) obj).getContentIfNotHandled();
                if (failed != null) {
                    failed.booleanValue();
                    // Any non-null content, true or false, logs the event.
                    ExpertMultiplePackagesTemplateFragment fragment = (ExpertMultiplePackagesTemplateFragment) this.target;
                    fragment.logSubscriptionEvent("subLP_subscribe_failed");
                    return;
                }
                return;
            } else {
                throw null;
            }
        }
        // Any non-null Boolean triggers the navigation, whatever its value.
        Boolean content = (Boolean) ((Event) obj).getContentIfNotHandled();
        if (content != null) {
            content.booleanValue();
            ((ExpertMultiplePackagesTemplateFragment) this.target).navigateTo(NavigateEvent.instance);
        }
    }
}
