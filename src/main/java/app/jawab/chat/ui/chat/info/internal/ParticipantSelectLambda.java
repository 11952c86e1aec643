/*
 * Two-argument callback that casts its arguments to an Account and FragmentNavigator.Extras,
 * forwards both to the adapter's onAccountSelected function, and returns Unit.
 */
package app.jawab.chat.ui.chat.info.internal;

import androidx.navigation.fragment.FragmentNavigator;

import app.jawab.chat.model.Account;

import kotlin.Unit;
import kotlin.jvm.functions.Function2;
import kotlin.jvm.internal.Intrinsics;
import kotlin.jvm.internal.Lambda;

public final class ParticipantSelectLambda extends Lambda implements Function2 {
    public final ParticipantAdapter adapter;

    public ParticipantSelectLambda(ParticipantAdapter participantAdapter) {
        super(2);
        this.adapter = participantAdapter;
    }

    @Override
    public final Object invoke(Object accountValue, Object extrasValue) {
        Account account = (Account) accountValue;
        FragmentNavigator.Extras extras = (FragmentNavigator.Extras) extrasValue;
        // Only the account is checked for null; the extras go through as given.
        Intrinsics.checkNotNullParameter(account, "account");
        this.adapter.onAccountSelected.invoke(account, extras);
        return Unit.INSTANCE;
    }
}
