/*
 * Forwards one-time AccountState events to the fragment's AccountViewModel. Each event is taken
 * through getContentIfNotHandled, so a redelivered event yields null and is skipped. The state is
 * labelled with the fragment's account id before it is posted.
 */
package app.jawab.chat.ui2;

import androidx.lifecycle.Observer;

import app.jawab.chat.model.Account;
import app.jawab.chat.ui.community.account.AccountViewModel;

import app.jawab.chat.ui.coroutines.Event;
import app.account.state.AccountState;

public final class AccountObserver<T> implements Observer {
    public final PostActionsFragment holder;

    public AccountObserver(PostActionsFragment observerHolder) {
        this.holder = observerHolder;
    }

    @Override
    public void onChanged(Object t) {
        AccountState accountState = (AccountState) ((Event) t).getContentIfNotHandled();
        // Null means another observer already consumed this event.
        if (accountState != null) {
            PostActionsFragment fragment = this.holder;

            int defaultIndex = PostActionsFragment.DEFAULT_INDEX;
            Account account = fragment.account;
            // With no account loaded the event is still marked handled but is dropped, so it is
            // not retried once the account arrives.
            if (account != null) {
                AccountViewModel accountViewModel = fragment.getAccountViewModel();
                // The label is the decimal id, so id 42 becomes "42".
                accountState.setLabel(String.valueOf(account.getId()));
                accountViewModel.setStateEvent(accountState);
            }
        }
    }
}
