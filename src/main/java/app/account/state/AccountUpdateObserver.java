/*
 * Applies an account update to the account screen when it is about the profile being shown. On an
 * id match it replaces profileAccount, rebinds the views and calls fetchAccount with the account's
 * slug. It then gives the paging adapter the same account and redraws every row.
 */
package app.account.state;

import app.feed.adapter.PostAdapter;
import app.jawab.chat.model.Account;
import app.jawab.chat.ui.community.account.AccountFragment;
import app.jawab.chat.ui.coroutines.Event;

import androidx.lifecycle.Observer;
import kotlin.jvm.internal.Intrinsics;
import androidx.lifecycle.Observer;

public final class AccountUpdateObserver<T> implements Observer {
    public final AccountFragment fragment;

    public AccountUpdateObserver(AccountFragment accountFragment) {
        this.fragment = accountFragment;
    }

    @Override // Observer
    public void onChanged(Object obj) {
        Account account = (Account) ((Event) obj).content;
        Account currentAccount = this.fragment.profileAccount;
        // Updates for other ids are ignored, and so are all updates while no profile is loaded.
        if (currentAccount != null && currentAccount.getId() == account.getId()) {
            AccountFragment accountFragment = this.fragment;
            accountFragment.profileAccount = account;
            accountFragment.bindAccountViews();
            AccountFragment refreshedFragment = this.fragment;
            Account refreshedAccount = refreshedFragment.profileAccount;
            String slug = refreshedAccount != null ? refreshedAccount.getSlug() : null;
            // A missing slug is passed on as an empty string instead of null.
            if (slug == null) {
                slug = "";
            }
            // This runs after profileAccount was replaced, so the slug used is the updated
            // account's.
            refreshedFragment.fetchAccount(slug, Boolean.FALSE);
            PostAdapter postAdapter = this.fragment.pagingAdapter;
            if (postAdapter != null) {
                Intrinsics.checkNotNullParameter(account, "account");
                postAdapter.account = account;
                // notifyDataSetChanged rebinds every visible row, so rows already on screen pick
                // up the new account object.
                postAdapter.notifyDataSetChanged();
            }
        }
    }
}
