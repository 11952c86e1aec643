/*
 * Watches account results for the phone-login fragment. On Success it stores the carried Account
 * on the fragment through setAccount. Loading, Error and any other Result are ignored.
 */
package app.jawab.chat.ui.singup.listeners;

import app.jawab.chat.model.Account;
import app.jawab.chat.ui.base.HomeActivity;
import app.jawab.chat.ui.singup.LoginByPhoneFragment;
import app.jawab.chat.util.Result;

import androidx.lifecycle.Observer;

import java.util.Objects;

public final class LoginAccountObserver implements Observer {
    public final LoginByPhoneFragment fragment;

    public LoginAccountObserver(LoginByPhoneFragment loginByPhoneFragment) {
        this.fragment = loginByPhoneFragment;
    }

    @Override
    public void onChanged(Object obj) {
        Result result = (Result) obj;
        if (result instanceof Result.Success) {
            LoginByPhoneFragment loginByPhoneFragment = this.fragment;
            // The cast assumes that Success data is an Account or null; any other type throws
            // ClassCastException.
            Account account = (Account) ((Result.Success) result).data;
            // A null account is stored as-is, replacing any earlier account.
            loginByPhoneFragment.setAccount(account);
            if (loginByPhoneFragment.getActivity() instanceof HomeActivity) {
                Account account2 = this.fragment.getAccount();
                if (account2 != null) {
                    account2.getId();
                    LoginByPhoneFragment loginByPhoneFragment2 = this.fragment;
                    Objects.requireNonNull(loginByPhoneFragment2);
                }
            }
        }
    }
}
