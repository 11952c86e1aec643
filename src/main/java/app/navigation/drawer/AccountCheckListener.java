/*
 * Forwards a checkbox becoming checked to the owning adapter's onSelectAccount callback with the
 * row's account, and unchecking does nothing. AccountListAdapter attaches a fresh one after
 * setting the checked state, so its own setChecked call does not trigger it.
 */
package app.navigation.drawer;

import android.widget.CompoundButton;

import app.jawab.chat.model.Account;

public final class AccountCheckListener implements CompoundButton.OnCheckedChangeListener {
    public final Account account;
    public final AccountListAdapter.AccountListViewHolder holder;

    public AccountCheckListener(AccountListAdapter.AccountListViewHolder accountListViewHolder, Account account) {
        this.holder = accountListViewHolder;
        this.account = account;
    }

    @Override
    public final void onCheckedChanged(CompoundButton compoundButton, boolean z) {
        if (z) {
            this.holder.adapter.onSelectAccount.invoke(this.account);
        }
    }
}
