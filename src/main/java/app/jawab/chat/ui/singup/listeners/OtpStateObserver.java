/*
 * Observer of the request-code result on the PIN verification screen. Success clears the entered
 * code, shows a sent message and hides the loading overlay. Loading shows the overlay. Error shows
 * a failure message and hides the overlay. Any other result is ignored. The views come from the
 * fragment's view cache and may be null, so each one is checked before use. A result that arrives
 * when the views are gone therefore changes only the messages shown.
 */
package app.jawab.chat.ui.singup.listeners;

import android.text.Editable;
import android.widget.RelativeLayout;

import androidx.appcompat.widget.AppCompatEditText;

import app.jawab.chat.R;
import app.jawab.chat.ui.singup.LoginPinVerifyFragment;

import app.jawab.chat.utils.JawabUtilsKt;
import app.jawab.chat.util.Result;
import app.jawab.chat.util.ToastUtils;

import com.alimuzaffar.lib.pin.PinEntryEditText;

import androidx.lifecycle.Observer;

public final class OtpStateObserver implements Observer {

    public final LoginPinVerifyFragment fragment;

    public OtpStateObserver(LoginPinVerifyFragment loginPinVerifyFragment) {
        this.fragment = loginPinVerifyFragment;
    }

    @Override
    public void onChanged(Object obj) {
        Result result = (Result) obj;
        RelativeLayout relativeLayout = null;
        if (result instanceof Result.Success) {
            // The old code is cleared so the user types the newly sent one into an empty field.
            AppCompatEditText pinEntryEditText = (PinEntryEditText) this.fragment.getCachedView(R.id.edit_text_verification_code);
            if (pinEntryEditText != null) {
                Editable text = pinEntryEditText.getText();
                if (text != null) {
                    text.clear();
                }
            }
            // The message needs the fragment's context, so it is shown before the overlay is
            // hidden.
            ToastUtils.showToast(this.fragment.getContext(), R.string.otp_request_sent_succesfully, 0);
            RelativeLayout relativeLayout2 = (RelativeLayout) this.fragment.getCachedView(R.id.pb_loading_layout);
            if (relativeLayout2 != null) {
                relativeLayout = relativeLayout2;
            }
            if (relativeLayout != null) {
                JawabUtilsKt.makeGone(relativeLayout);
            }
        } else if (result instanceof Result.Loading) {
            RelativeLayout relativeLayout3 = (RelativeLayout) this.fragment.getCachedView(R.id.pb_loading_layout);
            if (relativeLayout3 != null) {
                relativeLayout = relativeLayout3;
            }
            if (relativeLayout != null) {
                JawabUtilsKt.makeVisible(relativeLayout);
            }
        } else if (result instanceof Result.Error) {
            ToastUtils.showToast(this.fragment.getContext(), R.string.request_failed, 0);
            RelativeLayout relativeLayout4 = (RelativeLayout) this.fragment.getCachedView(R.id.pb_loading_layout);
            if (relativeLayout4 != null) {
                relativeLayout = relativeLayout4;
            }
            if (relativeLayout != null) {
                JawabUtilsKt.makeGone(relativeLayout);
            }
        }
    }
}
