/*
 * Observer of the code-verification result on the PIN screen. It drives the loading overlay, and
 * when a user with is_anonymous equal to 0 is verified it navigates to profile editing. That
 * navigation happens only while the current destination is still the PIN screen. This stops a
 * repeated success result from navigating a second time. Any other verified user only sees the
 * overlay hidden and stays put. The "popUpTo" argument given to this screen is passed on. It
 * becomes both the pop target of the navigation and an argument of the next screen.
 */
package app.jawab.chat.ui.singup.listeners;

import android.os.Bundle;
import android.widget.RelativeLayout;

import androidx.fragment.app.Fragment;
import androidx.navigation.NavController;

import app.jawab.chat.R;
import app.jawab.chat.model.User;
import app.jawab.chat.ui.singup.LoginPinVerifyFragment;

import app.jawab.chat.utils.JawabUtilsKt;
import app.jawab.chat.util.Result;

import kotlin.jvm.internal.Intrinsics;

import androidx.lifecycle.Observer;
import androidx.navigation.NavOptions;

public final class VerifyStateObserver implements Observer {

    public final LoginPinVerifyFragment fragment;

    public VerifyStateObserver(LoginPinVerifyFragment loginPinVerifyFragment) {
        this.fragment = loginPinVerifyFragment;
    }

    @Override
    public void onChanged(Object obj) {
        Result result = (Result) obj;
        RelativeLayout relativeLayout = null;
        boolean isOnPinVerify = true;
        if (result instanceof Result.Success) {
            RelativeLayout relativeLayout2 = (RelativeLayout) this.fragment.getCachedView(R.id.pb_loading_layout);
            if (relativeLayout2 != null) {
                // Hidden first, so the overlay is gone on every success path, including the
                // navigation below.
                JawabUtilsKt.makeGone(relativeLayout2);
            }
            Integer is_anonymous = ((User) ((Result.Success) result).data).is_anonymous();
            // A non-anonymous user continues to profile editing
            if (is_anonymous != null && is_anonymous.intValue() == 0) {
                Fragment loginPinVerifyFragment = this.fragment;
                Bundle arguments = loginPinVerifyFragment.getArguments();
                NavOptions navOptions = null;
                // Without arguments there are no nav options, so the action's own options apply.
                // With arguments but no "popUpTo" key, getInt returns 0.
                if (arguments != null) {
                    navOptions = new NavOptions.Builder().setLaunchSingleTop(true).setPopUpTo(arguments.getInt("popUpTo"), false).build();
                }
                Intrinsics.checkParameterIsNotNull(loginPinVerifyFragment, "$this$findNavController");
                NavController navController = androidx.navigation.fragment.NavHostFragment.findNavController(loginPinVerifyFragment);
                Intrinsics.checkExpressionValueIsNotNull(navController, "NavHostFragment.findNavController(this)");
                androidx.navigation.NavDestination currentDestination = navController.getCurrentDestination();
                // A missing destination, or any destination other than the PIN screen, blocks the
                // navigation.
                if (currentDestination == null || currentDestination.getId() != R.id.loginPinVerifyFragment) {
                    isOnPinVerify = false;
                }
                if (isOnPinVerify) {
                    Intrinsics.checkParameterIsNotNull(loginPinVerifyFragment, "$this$findNavController");
                    NavController navController2 = androidx.navigation.fragment.NavHostFragment.findNavController(loginPinVerifyFragment);
                    Intrinsics.checkExpressionValueIsNotNull(navController2, "NavHostFragment.findNavController(this)");
                    Bundle arguments2 = loginPinVerifyFragment.getArguments();
                    // Example: arguments with popUpTo set to the login start id pass that id on;
                    // missing arguments pass -1.
                    int popUpTo = arguments2 != null ? arguments2.getInt("popUpTo") : -1;
                    Bundle bundle = new Bundle();
                    bundle.putInt("popUpTo", popUpTo);
                    navController2.navigate(R.id.action_to_loginEditProfile, bundle, navOptions, null);
                    return;
                }
                return;
            }
            // Reached only by a non-navigating success; the overlay was already hidden above, so
            // this just repeats it.
            RelativeLayout relativeLayout3 = (RelativeLayout) this.fragment.getCachedView(R.id.pb_loading_layout);
            if (relativeLayout3 != null) {
                relativeLayout = relativeLayout3;
            }
            if (relativeLayout != null) {
                JawabUtilsKt.makeGone(relativeLayout);
            }
        } else if (result instanceof Result.Loading) {
            RelativeLayout relativeLayout4 = (RelativeLayout) this.fragment.getCachedView(R.id.pb_loading_layout);
            if (relativeLayout4 != null) {
                relativeLayout = relativeLayout4;
            }
            if (relativeLayout != null) {
                JawabUtilsKt.makeVisible(relativeLayout);
            }
        } else if (result instanceof Result.Error) {
            RelativeLayout relativeLayout5 = (RelativeLayout) this.fragment.getCachedView(R.id.pb_loading_layout);
            if (relativeLayout5 != null) {
                relativeLayout = relativeLayout5;
            }
            if (relativeLayout != null) {
                JawabUtilsKt.makeGone(relativeLayout);
            }
        }
    }
}
