/*
 * Handles the confirm button of the phone dialog. It first fires the SMS-verify event on the
 * common view model. It then fills the shared RegistrationSession singleton with an empty pin, the
 * phone number with whitespace removed, and the picker's country name code. Finally it sends that
 * session to the user view model as a state event and dismisses the dialog.
 */
package app.jawab.chat.ui.singup.listeners;

import android.content.DialogInterface;

import app.jawab.chat.CommonViewModel;
import app.jawab.chat.R;
import app.jawab.chat.ui.UserViewModel;
import app.jawab.chat.ui.coroutines.SessionState;
import app.jawab.chat.ui.singup.LoginByPhoneFragment;
import app.jawab.chat.utils.JawabUtilsKt;

import com.hbb20.CountryCodePicker;

import kotlin.jvm.internal.Intrinsics;

public final class ConfirmPhoneDialogListener implements DialogInterface.OnClickListener {
    public final LoginByPhoneFragment fragment;

    public ConfirmPhoneDialogListener(LoginByPhoneFragment loginByPhoneFragment) {
        this.fragment = loginByPhoneFragment;
    }

    @Override
    public final void onClick(DialogInterface dialogInterface, int i) {
        String str;
        this.fragment.getCommonViewModel().setStateEvent(CommonViewModel.StateEvent.SmsVerifyButtonClick.INSTANCE);
        UserViewModel userViewModel = this.fragment.getUserViewModel();
        SessionState.RegistrationSession registrationSession = SessionState.RegistrationSession.INSTANCE;
        // The session fields are static and overwrite any earlier attempt; they are all written
        // before setStateEvent so that readers of the singleton see this attempt's values.
        SessionState.RegistrationSession.pin = "";
        String str2 = this.fragment.userPhoneNumber;
        if (str2 != null) {
            // A null phone number stays null rather than becoming empty.
            str = JawabUtilsKt.removeWhiteSpace(str2);
        } else {
            str = null;
        }
        SessionState.RegistrationSession.phoneNumber = str;
        CountryCodePicker countryCodePicker = (CountryCodePicker) this.fragment.getCachedView(R.id.country_code_picker);
        // Throws NullPointerException if no cached picker view is found, before the session event
        // is sent.
        Intrinsics.checkNotNullExpressionValue(countryCodePicker, "country_code_picker");
        String selectedCountryNameCode = countryCodePicker.getSelectedCountryNameCode();
        if (selectedCountryNameCode == null) {
            // A null name code is stored as "", so countryCode is never null after this click.
            selectedCountryNameCode = "";
        }
        SessionState.RegistrationSession.countryCode = selectedCountryNameCode;
        userViewModel.setStateEvent(registrationSession);
        // Dismissing last means the dialog stays open if any earlier step throws.
        dialogInterface.dismiss();
    }
}
