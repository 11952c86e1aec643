/*
 * Reacts to each account load event from the view model by toggling the spinner, error and app bar
 * views, and on success decides whether to adopt the loaded account. Adopting it stores it on the
 * fragment and sends AccountState.Last to the view model with the viewer's id and the loaded
 * account's id. It then re-registers one posts observer and rebinds the account views. A null
 * event or null content is ignored.
 */
package app.account.state;

import android.widget.RelativeLayout;

import androidx.constraintlayout.widget.ConstraintLayout;

import app.jawab.chat.R;
import app.jawab.chat.model.Account;
import app.jawab.chat.ui.community.account.AccountFragment;
import app.jawab.chat.ui.community.account.AccountViewModel;

import app.jawab.chat.util.Result;
import app.jawab.chat.ui.coroutines.Event;
import app.jawab.chat.utils.JawabUtilsKt;

import com.google.android.material.appbar.AppBarLayout;

import kotlin.jvm.internal.Intrinsics;

import androidx.lifecycle.Observer;

/**
 * Observer for the account load result. It switches the fragment between the loading, error and
 * loaded views, and keeps the accepted account in profileAccount.
 */
public final class AccountObserver<T> implements Observer {
    /**
     * Fragment whose cached views this observer toggles and whose profileAccount and slug fields
     * it reads and writes.
     */
    public final AccountFragment fragment;

    public AccountObserver(AccountFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onChanged(Object o) {
        Event event = (Event) o;
        if (event != null) {
            Result contentIfNotHandled = (Result) event.getContentIfNotHandled();
            if (contentIfNotHandled != null) {
                if (contentIfNotHandled instanceof Result.Success) {
                    // Success hides the spinner and error view and shows the app bar before the
                    // slug check, so a dropped result still leaves the loaded layout showing.
                    RelativeLayout relativeLayout = (RelativeLayout) this.fragment.getCachedView(R.id.pb_loading_layout);
                    if (relativeLayout != null) {
                        JawabUtilsKt.hide(relativeLayout);
                    }
                    ConstraintLayout constraintLayout = (ConstraintLayout) this.fragment.getCachedView(R.id.error_layout);
                    if (constraintLayout != null) {
                        JawabUtilsKt.makeGone(constraintLayout);
                    }
                    AppBarLayout appBarLayout = (AppBarLayout) this.fragment.getCachedView(R.id.appBarLayout);
                    if (appBarLayout != null) {
                        JawabUtilsKt.makeVisible(appBarLayout);
                    }
                    Account access$getAccount$p = this.fragment.profileAccount;
                    Integer noId = null;
                    // Without a loaded account, only accept one whose slug matches the requested slug
                    if (access$getAccount$p == null && (access$getAccount$p == null || access$getAccount$p.getId() != ((Account) ((Result.Success) contentIfNotHandled).data).getId())) {
                        AccountFragment accountFragment = this.fragment;
                        if (accountFragment.profileAccount != null) {
                            return;
                        }
                        // A missing or empty requested slug drops the result, and profileAccount
                        // stays null.
                        String str = accountFragment.slug;
                        if (str == null || str.length() == 0) {
                            return;
                        }
                        // Both slugs are lowercased before the Intrinsics.areEqual check, so a difference in case
                        // alone never drops a result.
                        String loadedSlug = ((Account) ((Result.Success) contentIfNotHandled).data).getSlug();
                        String lowerLoadedSlug;
                        if (loadedSlug != null) {
                            lowerLoadedSlug = loadedSlug.toLowerCase();
                        } else {
                            lowerLoadedSlug = null;
                        }
                        // The requested slug gets an at sign prefix before comparison, for example
                        // requested Sara becomes @sara, so a loaded slug @SARA matches while a
                        // loaded sara without the sign is dropped; a null loaded slug never
                        // matches.
                        StringBuilder builder = new StringBuilder().append('@');
                        String requestedSlug = this.fragment.slug;
                        String lowerRequestedSlug;
                        if (requestedSlug != null) {
                            lowerRequestedSlug = requestedSlug.toLowerCase();
                        } else {
                            lowerRequestedSlug = null;
                        }
                        if (!Intrinsics.areEqual(lowerLoadedSlug, builder.append(lowerRequestedSlug).toString())) {
                            return;
                        }
                    }
                    AccountFragment accountFragment2 = this.fragment;
                    Account account = (Account) ((Result.Success) contentIfNotHandled).data;
                    // Once profileAccount is set, later Success events skip the slug check and replace
                    // the stored account.
                    accountFragment2.profileAccount = account;
                    // If the success data is null, profileAccount is cleared and no state event is
                    // sent, yet the posts observer and bindAccountViews below still run.
                    if (account != null) {
                        AccountViewModel accountViewModel = accountFragment2.getAccountViewModel();
                        AccountState state = AccountState.Last.INSTANCE;
                        Account ownAccount = this.fragment.account;
                        // The label is the viewer's own id as text, so own id 42 gives 42; with no
                        // own account, String.valueOf on the null Integer yields the text null.
                        state.setLabel(String.valueOf(ownAccount != null ? Integer.valueOf(ownAccount.getId()) : noId));
                        // accountKey is static, so this write is seen by every holder of
                        // AccountState.Last. The shared singleton is changed in place rather than
                        // replaced by a new state.
                        AccountState.Last.accountKey = String.valueOf(account.getId());
                        accountViewModel.setStateEvent(state);
                    }
                    AccountFragment accountFragment3 = this.fragment;
                    // Removing first leaves exactly one posts observer on the view lifecycle even
                    // when Success arrives repeatedly.
                    accountFragment3.getAccountViewModel().postListLiveData.removeObservers(accountFragment3.getViewLifecycleOwner());
                    accountFragment3.getAccountViewModel().postListLiveData.observe(accountFragment3.getViewLifecycleOwner(), new AccountPostsObserver<>(accountFragment3));
                    // This runs after profileAccount is assigned so the bound views see the new account.
                    this.fragment.bindAccountViews();
                } else if (contentIfNotHandled instanceof Result.Error) {
                    // Error hides the app bar and spinner and shows the error view; profileAccount
                    // is left as it was.
                    AppBarLayout appBarLayout2 = (AppBarLayout) this.fragment.getCachedView(R.id.appBarLayout);
                    if (appBarLayout2 != null) {
                        JawabUtilsKt.makeGone(appBarLayout2);
                    }
                    ConstraintLayout constraintLayout2 = (ConstraintLayout) this.fragment.getCachedView(R.id.error_layout);
                    if (constraintLayout2 != null) {
                        JawabUtilsKt.makeVisible(constraintLayout2);
                    }
                    RelativeLayout relativeLayout2 = (RelativeLayout) this.fragment.getCachedView(R.id.pb_loading_layout);
                    if (relativeLayout2 != null) {
                        JawabUtilsKt.hide(relativeLayout2);
                    }
                } else if (contentIfNotHandled instanceof Result.Loading) {
                    // Loading shows the spinner and hides the error view but leaves the app bar
                    // unchanged.
                    RelativeLayout relativeLayout3 = (RelativeLayout) this.fragment.getCachedView(R.id.pb_loading_layout);
                    if (relativeLayout3 != null) {
                        JawabUtilsKt.show(relativeLayout3);
                    }
                    ConstraintLayout constraintLayout3 = (ConstraintLayout) this.fragment.getCachedView(R.id.error_layout);
                    if (constraintLayout3 != null) {
                        JawabUtilsKt.makeGone(constraintLayout3);
                    }
                }
            }
        }
    }
}
