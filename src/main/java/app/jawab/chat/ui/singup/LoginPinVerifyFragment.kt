/*
 * Verifies a phone number with a six-digit SMS code, entered by hand or filled in automatically.
 * Setup in onViewCreated reads the phone arguments and starts a 30-second resend timer. It also
 * starts the SMS Retriever and registers SMSBroadcastReceiver with this fragment as its listener.
 * A received code is written into the PIN field, whose text watcher posts the verification once
 * six characters are present. The resend button restarts the timer and posts a reset event. The
 * timer is cancelled in onDetach, and the receiver is unregistered from the activity in onDestroy.
 */
package app.jawab.chat.ui.singup

import android.content.Context
import android.content.IntentFilter
import android.os.Bundle
import android.os.CountDownTimer
import android.text.Editable
import android.text.TextWatcher
import android.view.View
import android.widget.Button
import android.widget.RelativeLayout
import android.widget.TextView

import androidx.activity.OnBackPressedCallback
import androidx.appcompat.widget.AppCompatButton
import androidx.localbroadcastmanager.content.LocalBroadcastManager
import androidx.navigation.fragment.findNavController

import app.jawab.chat.CommonViewModel
import app.jawab.chat.R
import app.jawab.chat.ui.coroutines.SessionState
import app.jawab.chat.ui.singup.listeners.FailureListener
import app.jawab.chat.ui.singup.listeners.OtpStateObserver
import app.jawab.chat.ui.singup.listeners.ResendCodeTimer
import app.jawab.chat.ui.singup.listeners.VerifyStateObserver
import app.jawab.chat.ui.singup.listeners.ViewBoundFragment
import app.jawab.chat.ui.singup.listeners.VoidSuccessListener
import app.jawab.chat.util.sms.SMSBroadcastReceiver
import app.jawab.chat.utils.makeGone

import com.alimuzaffar.lib.pin.PinEntryEditText
import com.google.android.gms.auth.api.phone.SmsRetriever

class LoginPinVerifyFragment : ViewBoundFragment(R.layout.fragment_login_pin_verify),
    View.OnClickListener, TextWatcher, SMSBroadcastReceiver.SmsCodeListener {

    private var countryCode: String? = null
    private var phoneNumberWithPlus: String? = null
    private var phoneNumber: String? = null
    private val smsReceiver = SMSBroadcastReceiver()
    private var resendTimer: CountDownTimer? = null

    override fun afterTextChanged(s: Editable?) {
        val code = s.toString().trim()
        // Verification is posted each time the trimmed text reaches exactly six characters,
        // whether typed or auto-filled. Shorter input just waits.
        if (code.length == 6) {
            hideKeyboard()
            // The code is set on the shared VerificationSession instance, then posted. The common
            // view model is also told a PIN was entered.
            userViewModel.setStateEvent(
                SessionState.VerificationSession.INSTANCE.apply {
                    this.code = code
                }
            )
            commonViewModel.setStateEvent(CommonViewModel.StateEvent.SmsPinCodeEntered)
        }
    }

    override fun beforeTextChanged(p0: CharSequence?, p1: Int, p2: Int, p3: Int) {
    }

    override fun onTextChanged(p0: CharSequence?, p1: Int, p2: Int, p3: Int) {
    }

    override fun onAttach(context: Context) {
        super.onAttach(context)
        requireActivity().onBackPressedDispatcher.addCallback(this, object :
            OnBackPressedCallback(true) {
            override fun handleOnBackPressed() {
                // Back always reports the login as not completed.
                findNavController().previousBackStackEntry?.savedStateHandle?.set("COMPLETE_LOGIN", false)
                findNavController().popBackStack()
            }
        })
    }

    override fun onDetach() {
        // Stops the countdown, so it does not keep running after the fragment detaches.
        resendTimer?.cancel()
        resendTimer = null
        super.onDetach()
    }

    override fun onClick(v: View?) {
        when (v) {
            view?.findViewById<AppCompatButton>(R.id.button_resend_code) -> {
                // Disables the resend button, starts a new timer of 30000 ms, and posts a reset
                // for the stored number and country code.
                view?.findViewById<Button>(R.id.button_resend_code)?.isEnabled =
                    false
                resendTimer = ResendCodeTimer(this, 30000L, 30000L).start()
                userViewModel.setStateEvent(
                    SessionState.ResetSession.INSTANCE
                        .apply {
                            SessionState.ResetSession.phoneNumber = this@LoginPinVerifyFragment.phoneNumber
                            SessionState.ResetSession.countryCode = this@LoginPinVerifyFragment.countryCode
                        }
                )
            }
        }
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        jawabEventLogger.logScreen("LoginPinVerificationScreen")

        userViewModel.userState.observe(viewLifecycleOwner, VerifyStateObserver(this))
        userViewModel.smsTokenState.observe(viewLifecycleOwner, OtpStateObserver(this))

        view.findViewById<PinEntryEditText>(R.id.edit_text_verification_code)?.addTextChangedListener(this)
        view.findViewById<Button>(R.id.button_resend_code)?.setOnClickListener(this)

        // Missing arguments become empty strings, so the reset event never carries null from here.
        phoneNumber = arguments?.getString("phoneNumber") ?: ""
        phoneNumberWithPlus = arguments?.getString("phoneNumberWithPlus") ?: ""
        countryCode = arguments?.getString("countryCode") ?: ""

        view.findViewById<TextView>(R.id.text_view_phone_number).text = phoneNumberWithPlus

        resendTimer = ResendCodeTimer(this, 30000L, 30000L).start()

        view.findViewById<RelativeLayout>(R.id.pb_loading_layout).makeGone()

        // The success and failure listeners are shared singleton instances.
        val task = SmsRetriever.getClient(requireActivity()).startSmsRetriever()
        task.addOnSuccessListener(VoidSuccessListener.INSTANCE)
        task.addOnFailureListener(FailureListener.INSTANCE)

        // The receiver reports codes back through onCodeReceived on this fragment.
        smsReceiver.smsListener = this

        val intentFilter = IntentFilter()
        intentFilter.addAction(SmsRetriever.SMS_RETRIEVED_ACTION)

        // Registered on the activity, so it must be unregistered on the same activity, which
        // onDestroy does.
        requireActivity().registerReceiver(smsReceiver, intentFilter)
    }

    override fun onCodeReceived(otp: String) {
        // Close broadcast receiver and set code
        smsReceiver?.let {
            LocalBroadcastManager.getInstance(requireContext())
                    .unregisterReceiver(smsReceiver)
        }

        // Setting the text fires afterTextChanged, so a six-character code starts verification at
        // once.
        view?.findViewById<PinEntryEditText>(R.id.edit_text_verification_code)?.setText(otp)
    }

    /**
     * No action on retriever timeout; the user can still type the code or resend.
     */
    override fun onTimeout() {

    }

    override fun onDestroy() {
        super.onDestroy()

        // smsReceiver is a non-null val, so this block always runs.
        smsReceiver?.let {
            requireActivity().unregisterReceiver(smsReceiver)
        }
    }

    override fun onDestroyView() {
        super.onDestroyView()
    }
}
