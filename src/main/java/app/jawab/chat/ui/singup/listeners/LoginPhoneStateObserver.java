/*
 * Reacts to the outcome of the phone-login request. On Success carrying true, it navigates to PIN
 * verification, passing the popUpTo destination, the picker's full number, the typed number and
 * the country name code. Loading shows the loading overlay, while Error and Success carrying false
 * hide it. Any other Result does nothing, and the navigation path leaves the overlay as it was.
 */
package app.jawab.chat.ui.singup.listeners;

import android.os.Bundle;
import android.widget.RelativeLayout;

import androidx.navigation.NavController;

import app.jawab.chat.R;
import app.jawab.chat.ui.singup.LoginByPhoneFragment;
import app.jawab.chat.util.Result;
import app.jawab.chat.utils.JawabUtilsKt;

import com.hbb20.CountryCodePicker;

import kotlin.jvm.internal.Intrinsics;

import androidx.lifecycle.Observer;
import androidx.navigation.NavOptions;

public final class LoginPhoneStateObserver implements Observer {
    public final LoginByPhoneFragment fragment;

    public LoginPhoneStateObserver(LoginByPhoneFragment loginByPhoneFragment) {
        this.fragment = loginByPhoneFragment;
    }

    @Override
    public void onChanged(Object obj) {
        Result result = (Result) obj;
        if (result instanceof Result.Success) {
            // Unboxing throws NullPointerException for null data and ClassCastException for data
            // that is not a Boolean.
            if (((Boolean) ((Result.Success) result).data).booleanValue()) {
                LoginByPhoneFragment loginByPhoneFragment = this.fragment;
                Bundle arguments = loginByPhoneFragment.getArguments();
                NavOptions navOptions = null;
                if (arguments != null) {
                    // Without arguments, no NavOptions are used. With arguments, the screen
                    // launches single-top and the stack is popped back to the popUpTo destination,
                    // which is kept; a missing key reads as 0.
                    navOptions = new NavOptions.Builder().setLaunchSingleTop(true).setPopUpTo(arguments.getInt("popUpTo"), false).build();
                }
                Intrinsics.checkParameterIsNotNull(loginByPhoneFragment, "$this$findNavController");
                // Throws IllegalStateException if the fragment is not hosted by a navigation host.
                NavController navController = androidx.navigation.fragment.NavHostFragment.findNavController(loginByPhoneFragment);
                Intrinsics.checkExpressionValueIsNotNull(navController, "NavHostFragment.findNavController(this)");
                Bundle arguments2 = loginByPhoneFragment.getArguments();
                // Forwarded as -1 when there are no arguments, or as 0 when arguments lack the
                // key.
                int i2 = -1;
                if (arguments2 != null) {
                    i2 = arguments2.getInt("popUpTo");
                }
                CountryCodePicker countryCodePicker = (CountryCodePicker) loginByPhoneFragment.getCachedView(R.id.country_code_picker);
                Intrinsics.checkNotNullExpressionValue(countryCodePicker, "country_code_picker");
                // Null becomes "", so each of the three string arguments passed on is non-null.
                String fullNumber = countryCodePicker.getFullNumber();
                String str = "";
                if (fullNumber == null) {
                    fullNumber = "";
                }
                String str2 = loginByPhoneFragment.userPhoneNumber;
                if (str2 == null) {
                    str2 = "";
                }
                // Prefers the name code stored on the fragment, then the picker's current
                // selection, and finally "".
                String countryCode = loginByPhoneFragment.selectedCountryNameCode;
                if (countryCode == null) {
                    CountryCodePicker countryCodePicker2 = (CountryCodePicker) loginByPhoneFragment.getCachedView(R.id.country_code_picker);
                    Intrinsics.checkNotNullExpressionValue(countryCodePicker2, "country_code_picker");
                    countryCode = countryCodePicker2.getSelectedCountryNameCode();
                }
                if (countryCode != null) {
                    str = countryCode;
                }
                Intrinsics.checkNotNullParameter(fullNumber, "phoneNumber");
                Intrinsics.checkNotNullParameter(str2, "phoneNumberWithPlus");
                Intrinsics.checkNotNullParameter(str, "countryCode");
                Intrinsics.checkNotNullParameter(fullNumber, "phoneNumber");
                Intrinsics.checkNotNullParameter(str2, "phoneNumberWithPlus");
                Intrinsics.checkNotNullParameter(str, "countryCode");
                // These keys and popUpTo value are what the PIN screen receives; renaming a key
                // here breaks that hand-off.
                Bundle bundle = new Bundle();
                bundle.putInt("popUpTo", i2);
                bundle.putString("phoneNumber", fullNumber);
                bundle.putString("phoneNumberWithPlus", str2);
                bundle.putString("countryCode", str);
                // Called with null navigator extras, so no shared-element transition is requested.
                navController.navigate(R.id.action_to_loginPinVerify, bundle, navOptions, null);
                return;
            }
        } else if (!(result instanceof Result.Error)) {
            if (result instanceof Result.Loading) {
                RelativeLayout relativeLayout2 = (RelativeLayout) this.fragment.getCachedView(R.id.pb_loading_layout);
                // Throws NullPointerException if no cached overlay view is found.
                Intrinsics.checkNotNullExpressionValue(relativeLayout2, "pb_loading_layout");
                JawabUtilsKt.makeVisible(relativeLayout2);
            }
            return;
        }
        // Reached on an error or an unsuccessful result.
        RelativeLayout relativeLayout = (RelativeLayout) this.fragment.getCachedView(R.id.pb_loading_layout);
        // Same null check as the Loading branch; a missing overlay throws instead of being
        // skipped.
        Intrinsics.checkNotNullExpressionValue(relativeLayout, "pb_loading_layout");
        JawabUtilsKt.makeGone(relativeLayout);
    }
}
