/*
 * Closes the account screen when a deletion event names the profile being shown. The event content
 * is read as an id string and compared with the shown profile's id turned into a string. On a
 * match, back navigation is triggered on the host activity.
 */
package app.account.state;

import androidx.fragment.app.FragmentActivity;

import app.jawab.chat.model.Account;
import app.jawab.chat.ui.community.account.AccountFragment;
import app.jawab.chat.ui.coroutines.Event;

import androidx.lifecycle.Observer;
import kotlin.jvm.internal.Intrinsics;
import androidx.lifecycle.Observer;

public final class AccountDeletedObserver<T> implements Observer {
    public final AccountFragment fragment;

    public AccountDeletedObserver(AccountFragment accountFragment) {
        this.fragment = accountFragment;
    }

    @Override // Observer
    public void onChanged(Object obj) {
        String str = (String) ((Event) obj).content;
        Account account = this.fragment.profileAccount;
        // The id is compared as text, so an account with id 42 matches only the content "42". With
        // no profile loaded, String.valueOf yields "null", which matches only that literal
        // content.
        if (Intrinsics.areEqual(String.valueOf(account != null ? Integer.valueOf(account.getId()) : null), str)) {
            // getActivity is null when the fragment is not attached, and then nothing happens.
            FragmentActivity lifecycleActivity = this.fragment.getActivity();
            if (lifecycleActivity != null) {
                lifecycleActivity.onBackPressed();
            }
        }
    }
}
