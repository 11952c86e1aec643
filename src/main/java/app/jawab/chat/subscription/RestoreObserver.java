/*
 * Shows the restore response's message in an alert, with DoNothingAction as its callback, which
 * only returns Unit.
 */
package app.jawab.chat.subscription;

import androidx.lifecycle.Observer;
import app.jawab.chat.model.subscriptions.RestoreSubscriptionResponse;
import app.jawab.chat.ui.coroutines.Event;
import app.jawab.chat.ui.subscription.DefaultSubscriptionTemplateFragment;

public final class RestoreObserver implements Observer<Event<? extends RestoreSubscriptionResponse.Result>> {
    /**
     * The fragment whose showAlert displays the message.
     */
    public final DefaultSubscriptionTemplateFragment fragment;

    public RestoreObserver(DefaultSubscriptionTemplateFragment defaultSubscriptionTemplateFragment) {
        this.fragment = defaultSubscriptionTemplateFragment;
    }

    @Override // androidx.lifecycle.Observer
    public void onChanged(Event<? extends RestoreSubscriptionResponse.Result> event) {
        // The result is taken through getContentIfNotHandled; a null result or a null message
        // shows no alert.
        RestoreSubscriptionResponse.Result result = event.getContentIfNotHandled();
        if (result != null) {
            String message = result.getMessage();
            if (message != null) {
                this.fragment.showAlert(message, DoNothingAction.INSTANCE);
            }
        }
    }
}
