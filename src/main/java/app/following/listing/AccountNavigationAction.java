/*
 * Opens the account screen for a chosen account. It passes the account and the fragment's listing
 * type as arguments, and forwards the shared-element extras so the transition can animate.
 * Navigation runs single-top and pops back to the current destination, which is kept. If there is
 * no current destination, it falls back to the trends screen.
 */
package app.following.listing;

import android.os.Bundle;

import androidx.navigation.NavController;

import app.jawab.chat.R;
import app.jawab.chat.model.Account;

import kotlin.Unit;
import kotlin.jvm.functions.Function2;
import kotlin.jvm.internal.Lambda;
import androidx.navigation.fragment.FragmentNavigator;
import androidx.navigation.fragment.NavHostFragment;
import androidx.navigation.NavBackStackEntry;
import androidx.navigation.NavDestination;
import androidx.navigation.NavOptions;

public final class AccountNavigationAction extends Lambda<Unit> implements Function2<Account, FragmentNavigator.Extras, Unit> {
    public final UserListingFragment fragment;

    public AccountNavigationAction(UserListingFragment userListingFragment) {
        // Arity 2 matches the (Account, Extras) signature.
        super(2);
        this.fragment = userListingFragment;
    }

    @Override // kotlin.jvm.functions.Function2
    public Unit invoke(Account account, FragmentNavigator.Extras extras) {
        // A null account does nothing and still returns Unit, so callers such as row click
        // handlers can pass null without a check.
        if (account != null) {
            int listingType = this.fragment.listingType;
            Bundle bundle = new Bundle();
            bundle.putParcelable("account", account);
            // The listing type goes in as text, for example 2 becomes "2".
            bundle.putString("transitionName", String.valueOf(listingType));
            NavController navController = NavHostFragment.findNavController(this.fragment);
            NavBackStackEntry backStackEntry = navController.getCurrentBackStackEntry();
            NavDestination destination;
            int popUpToId;
            // Uses the current destination's id when there is a back-stack entry, so the pop below
            // removes only screens above it.
            if (backStackEntry != null && (destination = backStackEntry.getDestination()) != null) {
                popUpToId = destination.getId();
            } else {
                popUpToId = R.id.trendsFragment;
            }
            // Single-top stops a second account screen from stacking on top of a first. A
            // non-inclusive pop keeps the popUpTo destination itself on the stack.
            NavOptions navOptions = new NavOptions.Builder().setLaunchSingleTop(true).setPopUpTo(popUpToId, false).build();
            NavController accountNavController = NavHostFragment.findNavController(this.fragment);
            accountNavController.navigate(R.id.accountFragment, bundle, navOptions, extras);
        }
        return Unit.INSTANCE;
    }
}
