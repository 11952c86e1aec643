/*
 * Countdown that, when it finishes, re-enables the resend-code button and gives it its active
 * background. Nothing happens on individual ticks. The fragment is checked first so that a timer
 * outliving its screen does not touch views.
 */
package app.jawab.chat.ui.singup.listeners;

import android.os.CountDownTimer;

import androidx.appcompat.widget.AppCompatButton;

import app.jawab.chat.R;
import app.jawab.chat.ui.singup.LoginPinVerifyFragment;

public final class ResendCodeTimer extends CountDownTimer {
    public final LoginPinVerifyFragment fragment;

    public ResendCodeTimer(LoginPinVerifyFragment loginPinVerifyFragment, long millisInFuture, long countDownInterval) {
        super(millisInFuture, countDownInterval);
        this.fragment = loginPinVerifyFragment;
    }

    @Override
    public void onFinish() {
        // Re-enable the resend button once the countdown is over
        if (!this.fragment.isDetached()) {
            LoginPinVerifyFragment loginPinVerifyFragment = this.fragment;
            // isDetached covers only an explicit detach, so the missing-context check also skips
            // the fragment after it has been removed.
            if (loginPinVerifyFragment.getContext() != null) {
                AppCompatButton appCompatButton = (AppCompatButton) loginPinVerifyFragment.getCachedView(R.id.button_resend_code);
                if (appCompatButton != null) {
                    appCompatButton.setBackgroundResource(R.drawable.background_button_active);
                    appCompatButton.setEnabled(true);
                }
            }
        }
    }

    @Override
    public void onTick(long millisUntilFinished) {
    }
}
