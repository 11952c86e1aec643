package app.account.state;

import app.feed.adapter.PostAdapter;
import app.jawab.chat.model.Account;
import app.jawab.chat.ui.community.account.AccountFragment;
import app.jawab.chat.ui.coroutines.Event;

import h0.s.w;

/**
 * Applies an updated account to this screen only when its id matches the account being shown.
 */
public final class AccountUpdateObserver<T> implements w {
    public final AccountFragment fragment;

    public AccountUpdateObserver(AccountFragment accountFragment) {
        this.fragment = accountFragment;
    }

    @Override // h0.s.w
    public void a(Object obj) {
        Account account = (Account) ((Event) obj).content;
        Account currentAccount = this.fragment.account;
        // Ids are compared, not objects. An update for another account, or any update before an
        // account is loaded, is ignored.
        if (currentAccount != null && currentAccount.getId() == account.getId()) {
            AccountFragment accountFragment = this.fragment;
            accountFragment.account = account;
            // Views are bound from the new account before the refetch, so the change shows
            // straight away.
            accountFragment.bindAccountViews();
            AccountFragment refreshedFragment = this.fragment;
            Account refreshedAccount = refreshedFragment.account;
            String slug = refreshedAccount != null ? refreshedAccount.getSlug() : null;
            // A missing slug is sent as an empty string rather than null.
            if (slug == null) {
                slug = "";
            }
            refreshedFragment.fetchAccount(slug, Boolean.FALSE);
            PostAdapter postAdapter = this.fragment.pagingAdapter;
            // The paging adapter gets the same account and redraws every row. This is skipped
            // while it is not set.
            if (postAdapter != null) {
                g0.y.c.k.e(account, "account");
                postAdapter.account = account;
                postAdapter.notifyDataSetChanged();
            }
        }
    }
}
