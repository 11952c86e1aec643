package app.account.state;

import android.widget.RelativeLayout;

import androidx.constraintlayout.widget.ConstraintLayout;

import app.jawab.chat.R;
import app.jawab.chat.model.Account;
import app.jawab.chat.ui.community.account.AccountFragment;
import app.jawab.chat.ui.community.account.AccountViewModel;

import app.jawab.chat.util.Result;
import app.jawab.chat.ui.coroutines.Event;
import client.mobile.chat.views.ViewExtensionsKt;

import com.google.android.material.appbar.AppBarLayout;

import g0.y.c.k;

import h0.s.w;

/**
 * Observer for the account load result. It switches the fragment between the loading, error and
 * loaded views, and keeps the accepted account in account3.
 */
public final class AccountObserver<T> implements w {
    public final AccountFragment fragment;

    public AccountObserver(AccountFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void a(Object o) {
        Event event = (Event) o;
        if (event != null) {
            // A null event or null content leaves every view untouched.
            Result contentIfNotHandled = (Result) event.getContentIfNotHandled();
            if (contentIfNotHandled != null) {
                if (contentIfNotHandled instanceof Result.Success) {
                    // getCachedView may return null when no view exists, so every toggle is
                    // null-checked.
                    RelativeLayout relativeLayout = (RelativeLayout) this.fragment.getCachedView(R.id.pb_loading_layout);
                    if (relativeLayout != null) {
                        ViewExtensionsKt.hide(relativeLayout);
                    }
                    ConstraintLayout constraintLayout = (ConstraintLayout) this.fragment.getCachedView(R.id.error_layout);
                    if (constraintLayout != null) {
                        ViewExtensionsKt.makeGone(constraintLayout);
                    }
                    AppBarLayout appBarLayout = (AppBarLayout) this.fragment.getCachedView(R.id.appBarLayout);
                    if (appBarLayout != null) {
                        ViewExtensionsKt.makeVisible(appBarLayout);
                    }
                    // The view toggles above run before this check, so a Success that is dropped
                    // below still hides the loading layout and shows the app bar.
                    Account access$getAccount$p = this.fragment.account3;
                    Integer noId = null;
                    // Without a loaded account, only accept one whose slug matches the requested slug
                    if (access$getAccount$p == null && (access$getAccount$p == null || access$getAccount$p.getId() != ((Account) ((Result.Success) contentIfNotHandled).data).getId())) {
                        AccountFragment accountFragment = this.fragment;
                        if (accountFragment.account3 != null) {
                            return;
                        }
                        String str = accountFragment.slug;
                        // With no account loaded and no requested slug, the result is dropped.
                        if (str == null || str.length() == 0) {
                            return;
                        }
                        // Both slugs are lowercased before the k.a check, so a difference in case
                        // alone never drops a result.
                        String loadedSlug = ((Account) ((Result.Success) contentIfNotHandled).data).getSlug();
                        String lowerLoadedSlug;
                        if (loadedSlug != null) {
                            lowerLoadedSlug = loadedSlug.toLowerCase();
                        } else {
                            lowerLoadedSlug = null;
                        }
                        StringBuilder builder = p0.b.c.a.a.N('@');
                        String requestedSlug = this.fragment.slug;
                        String lowerRequestedSlug;
                        if (requestedSlug != null) {
                            lowerRequestedSlug = requestedSlug.toLowerCase();
                        } else {
                            lowerRequestedSlug = null;
                        }
                        if (!k.a(lowerLoadedSlug, builder.append(lowerRequestedSlug).toString())) {
                            return;
                        }
                    }
                    AccountFragment accountFragment2 = this.fragment;
                    Account account = (Account) ((Result.Success) contentIfNotHandled).data;
                    // Once account3 is set, later Success events skip the slug check and replace
                    // the stored account.
                    accountFragment2.account3 = account;
                    if (account != null) {
                        AccountViewModel accountViewModel = accountFragment2.getAccountViewModel();
                        // Last.INSTANCE and Last.accountKey are shared statics, so this overwrites
                        // whatever another account screen left there.
                        AccountState state = AccountState.Last.INSTANCE;
                        Account ownAccount = this.fragment.account;
                        // With no own account the label becomes the text "null". noId is an
                        // Integer, so the conditional stays boxed and nothing is unboxed.
                        state.setLabel(String.valueOf(ownAccount != null ? Integer.valueOf(ownAccount.getId()) : noId));
                        AccountState.Last.accountKey = String.valueOf(account.getId());
                        accountViewModel.setStateEvent(state);
                    }
                    AccountFragment accountFragment3 = this.fragment;
                    // The posts observer is attached only after an account is accepted, and it is
                    // tied to the view lifecycle owner.
                    accountFragment3.getAccountViewModel().postListLiveData.f(accountFragment3.getViewLifecycleOwner(), new AccountPostsObserver<>(accountFragment3));
                    // This runs after account3 is assigned so the bound views see the new account.
                    this.fragment.bindAccountViews();
                } else if (contentIfNotHandled instanceof Result.Error) {
                    // On Error, the app bar and loading layout are hidden and the error layout is
                    // shown.
                    AppBarLayout appBarLayout2 = (AppBarLayout) this.fragment.getCachedView(R.id.appBarLayout);
                    if (appBarLayout2 != null) {
                        ViewExtensionsKt.makeGone(appBarLayout2);
                    }
                    ConstraintLayout constraintLayout2 = (ConstraintLayout) this.fragment.getCachedView(R.id.error_layout);
                    if (constraintLayout2 != null) {
                        ViewExtensionsKt.makeVisible(constraintLayout2);
                    }
                    RelativeLayout relativeLayout2 = (RelativeLayout) this.fragment.getCachedView(R.id.pb_loading_layout);
                    if (relativeLayout2 != null) {
                        ViewExtensionsKt.hide(relativeLayout2);
                    }
                } else if (contentIfNotHandled instanceof Result.Loading) {
                    // On Loading, the app bar is left as it was.
                    RelativeLayout relativeLayout3 = (RelativeLayout) this.fragment.getCachedView(R.id.pb_loading_layout);
                    if (relativeLayout3 != null) {
                        ViewExtensionsKt.show(relativeLayout3);
                    }
                    ConstraintLayout constraintLayout3 = (ConstraintLayout) this.fragment.getCachedView(R.id.error_layout);
                    if (constraintLayout3 != null) {
                        ViewExtensionsKt.makeGone(constraintLayout3);
                    }
                }
            }
        }
    }
}
