/*
 * LiveData observer for the restore-subscription result: it clears the fragment's loading state
 * first, then, if the Event yields a result whose message is not null, shows that message in an
 * alert, passing DoNothingAction.INSTANCE as the second argument.
 */
package app.jawab.chat.subscription;

import app.jawab.chat.ui.coroutines.Event;
import app.jawab.chat.model.subscriptions.RestoreSubscriptionResponse;
import app.jawab.chat.ui.subscription.ExpertMultiplePackagesTemplateFragment;

public final class RestoreResultObserver implements androidx.lifecycle.Observer {
    public final ExpertMultiplePackagesTemplateFragment fragment;

    public RestoreResultObserver(ExpertMultiplePackagesTemplateFragment expertMultiplePackagesTemplateFragment) {
        this.fragment = expertMultiplePackagesTemplateFragment;
    }

    @Override
    public void onChanged(Object o) {
        RestoreSubscriptionResponse.Result result;
        String alertMsg;
        Event it = (Event) o;
        ExpertMultiplePackagesTemplateFragment expertMultiplePackagesTemplateFragment = this.fragment;
        // Loading is cleared on every call, even when the event yields nothing or the result
        // carries no message.
        expertMultiplePackagesTemplateFragment.setLoading(false);
        if ((result = (RestoreSubscriptionResponse.Result) it.getContentIfNotHandled()) != null && (alertMsg = result.getMessage()) != null) {
            this.fragment.showAlert(alertMsg, DoNothingAction.INSTANCE);
        }
    }
}
