/*
 * Handles an account Result from LiveData; only a Success does anything. It stores the account on
 * the fragment and fills the static DeeplinkState.DeeplinkData fields from the "service_id"
 * argument and the account id. It then sends that shared DeeplinkData instance to the fragment's
 * BoardingViewModel as a state event, so the fields must be set before the call.
 */
package app.boarding.welcome.ui;

import android.os.Bundle;

import app.jawab.chat.util.Result;
import app.boarding.deeplink.DeeplinkState;
import app.jawab.chat.model.Account;
import app.jawab.chat.ui.boarding.welcome.BoardingFragment;
import app.jawab.chat.ui.boarding.welcome.BoardingViewModel;

import kotlin.jvm.internal.Intrinsics;

import androidx.lifecycle.Observer;

import java.util.Objects;

public final class BoardingStateObserver implements Observer {
    public final BoardingFragment fragment;

    public BoardingStateObserver(BoardingFragment boardingFragment) {
        this.fragment = boardingFragment;
    }

    @Override
    public void onChanged(Object obj) {
        Result result = (Result) obj;
        if (result instanceof Result.Success) {
            BoardingFragment fragment = this.fragment;
            Object data = ((Result.Success) result).data;
            fragment.setAccount((Account) data);
            BoardingViewModel boardingViewModel = fragment.getViewModel();
            DeeplinkState.DeeplinkData deeplinkData = DeeplinkState.DeeplinkData.instance;
            Bundle arguments = this.fragment.getArguments();
            // With no arguments bundle the deeplink becomes null, while a bundle lacking the key
            // yields the empty-string default.
            DeeplinkState.DeeplinkData.deeplink = arguments != null ? arguments.getString("service_id", "") : null;
            Account account2 = this.fragment.getAccount();
            // String.valueOf on a null Integer gives the text "null", so an account with id 42
            // yields "42" and a missing account yields "null".
            DeeplinkState.DeeplinkData.referrer = String.valueOf(account2 != null ? Integer.valueOf(account2.getId()) : null);
            // Fails with NullPointerException before the event is sent if the fragment has no view
            // model.
            Objects.requireNonNull(boardingViewModel);
            Intrinsics.checkNotNullParameter(deeplinkData, "stateEvent");
            SetStateEventCoroutineKt.setStateEvent(boardingViewModel, deeplinkData);
        } else if (!(result instanceof Result.Error) && !(result instanceof Result.Loading)) {
        }
    }
}
