/*
 * Observes the account-loading result and feeds it to the interests screen. On success it stores
 * the account on the fragment, writes the account id into the static token of the shared session
 * singleton, and passes that singleton to the view model as a state event. Error and loading
 * results change nothing.
 */
package app.interests.ui;

import android.os.Bundle;

import app.boarding.deeplink.DeeplinkState.SessionData;
import app.jawab.chat.model.Account;
import app.jawab.chat.ui.boarding.interests.InterestsFragment;
import app.jawab.chat.ui.boarding.interests.InterestsViewModel;
import app.jawab.chat.util.Result;

import androidx.lifecycle.Observer;

public final class AccountStateObserver implements Observer {
    public final InterestsFragment fragment;

    public AccountStateObserver(InterestsFragment interestsFragment) {
        this.fragment = interestsFragment;
    }

    // Stores the loaded account and asks the view model for the interests of that account
    @Override
    public void onChanged(Object state) {
        Result result = (Result) state;
        if (result instanceof Result.Success) {
            InterestsFragment interestsFragment = this.fragment;
            Account accountQuery = (Account) ((Result.Success) result).data;

            interestsFragment.setAccount(accountQuery);

            InterestsViewModel interestsViewModel = this.fragment.getViewModel();
            SessionData sessionData = SessionData.instance;

            Bundle bundle = this.fragment.getArguments();
            if (bundle != null) {
                bundle.getString("service_id", "");
            }
            // Reads the account back from the fragment right after setting it, so the token
            // follows whatever the fragment now holds.
            Account currentAccount = this.fragment.getAccount();


            // If no account is present, String.valueOf turns the null into the text "null".
            SessionData.token = String.valueOf(currentAccount != null ? currentAccount.getId() : null);
            interestsViewModel.setStateEvent(sessionData);
            return;

        }
        // Error and loading results return without touching the fragment or the view model.
        if (result instanceof Result.Error) {
            return;
        }
        if (!(result instanceof Result.Loading)) {
            return;
        }
    }
}
