/*
 * Navigation callback for ChatInfoFragment. Given a selected Account and shared-element extras, it
 * puts the account and a transition name into a Bundle and navigates with action_to_nav_account.
 * The pop target is the current back stack destination, or trendsFragment when there is none, and
 * the launch is single-top.
 */
package app.jawab.chat.ui.chat.info.internal;

import android.os.Bundle;

import androidx.navigation.NavBackStackEntry;
import androidx.navigation.NavDestination;
import androidx.navigation.NavOptions;
import androidx.navigation.fragment.FragmentNavigator;
import androidx.navigation.fragment.NavHostFragment;

import app.jawab.chat.R;
import app.jawab.chat.model.Account;
import app.jawab.chat.ui.chat.info.ChatInfoFragment;

import kotlin.Unit;
import kotlin.jvm.functions.Function2;
import kotlin.jvm.internal.Intrinsics;
import kotlin.jvm.internal.Lambda;

public final class AccountNavigationLambda extends Lambda<Unit> implements Function2<Object, Object, Unit> {
    public final ChatInfoFragment fragment;

    public AccountNavigationLambda(ChatInfoFragment chatInfoFragment) {
        super(2);
        this.fragment = chatInfoFragment;
    }

    @Override
    public final Unit invoke(Object accountValue, Object extrasValue) {
        Account account = (Account) accountValue;
        FragmentNavigator.Extras extras = (FragmentNavigator.Extras) extrasValue;
        // Only the account is checked for null; the extras are passed to navigate as given, and
        // may be null.
        Intrinsics.checkNotNullParameter(account, "selectedAccount");
        Bundle bundle = new Bundle();
        bundle.putParcelable("account", account);
        // The transition name is the account id as text; for example, id 42 gives "42".
        bundle.putString("transitionName", String.valueOf(account.getId()));
        NavBackStackEntry backStackEntry = NavHostFragment.findNavController(this.fragment).getCurrentBackStackEntry();
        NavDestination destination;
        int popUpToId;
        // popUpToId falls back to the trends fragment id if there is no current entry or the entry
        // has no destination.
        if (backStackEntry != null && (destination = backStackEntry.getDestination()) != null) {
            popUpToId = destination.getId();
        } else {
            popUpToId = R.id.trendsFragment;
        }
        // Single top, popping back to the current destination without removing it.
        NavOptions build = new NavOptions.Builder().setLaunchSingleTop(true).setPopUpTo(popUpToId, false).build();
        Intrinsics.checkNotNullExpressionValue(build, "NavOptions.Builder()\n   \u2026                 .build()");
        // The same controller lookup is repeated here. The extras carry the shared-element pairs
        // for the transition.
        NavHostFragment.findNavController(this.fragment).navigate(R.id.action_to_nav_account, bundle, build, extras);
        return Unit.INSTANCE;
    }
}
