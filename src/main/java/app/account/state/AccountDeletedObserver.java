package app.account.state;

import androidx.activity.ComponentActivity;

import app.jawab.chat.model.Account;
import app.jawab.chat.ui.community.account.AccountFragment;
import app.jawab.chat.ui.coroutines.Event;

import h0.s.w;

/**
 * Leaves the account screen when the deleted account id matches the account being shown.
 */
public final class AccountDeletedObserver<T> implements w {
    public final AccountFragment fragment;

    public AccountDeletedObserver(AccountFragment accountFragment) {
        this.fragment = accountFragment;
    }

    @Override // h0.s.w
    public void a(Object obj) {
        String str = (String) ((Event) obj).content;
        Account account = this.fragment.account;
        // The ids are compared as text, so id 42 becomes "42". With no account loaded the left
        // side is the text "null".
        if (g0.y.c.k.a(String.valueOf(account != null ? Integer.valueOf(account.getId()) : null), str)) {
            ComponentActivity lifecycleActivity = this.fragment.getLifecycleActivity();
            // Going back is skipped when the fragment has no activity.
            if (lifecycleActivity != null) {
                lifecycleActivity.onBackPressed();
            }
        }
    }
}
