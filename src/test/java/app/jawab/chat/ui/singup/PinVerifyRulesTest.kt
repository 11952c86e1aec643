/*
 * Each test first puts the app on the PIN screen: it starts a registration session for the phone,
 * waits until the stub backend holds a PIN for that number, then navigates there with the phone,
 * its +966 form and the country code. One test sends SMS Retriever broadcasts and checks the code
 * field and the verification requests the backend recorded. The other types a wrong code and
 * checks that the stored token, the user row's guest flag, the screen and the spinner are
 * unchanged.
 */
package app.jawab.chat.ui.singup

import android.content.Intent
import android.view.View
import android.widget.EditText
import androidx.core.os.bundleOf
import app.jawab.chat.R
import app.jawab.chat.start.AppRun
import app.jawab.chat.start.HostRunner
import app.jawab.chat.ui.coroutines.SessionState
import app.jawab.chat.util.Result
import com.google.android.gms.auth.api.phone.SmsRetriever
import com.google.android.gms.common.api.CommonStatusCodes
import com.google.android.gms.common.api.Status
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith

/** The PIN step of the sign-in: the code read from the SMS, and the backend refusing a wrong PIN. */
@RunWith(HostRunner::class)
class PinVerifyRulesTest {
    private val run = AppRun()
    private val phone = "501234567"

    @After
    fun stop() = run.stop()

    /** The guest asks for a PIN for the phone, and the PIN screen opens as the phone screen opens it. */
    private fun onThePinScreen() {
        run.launch()
        SessionState.RegistrationSession.phoneNumber = phone
        SessionState.RegistrationSession.countryCode = "SA"
        run.userViewModel.setStateEvent(SessionState.RegistrationSession.INSTANCE)
        // Waiting for the PIN to exist at the backend lets the wrong-code test pick a code that is
        // sure to differ from it.
        run.until("the PIN to be sent") { run.stubs.backend().otpFor(phone) != null }
        run.nav.navigate(R.id.action_to_loginPinVerify, bundleOf("popUpTo" to R.id.trendsFragment, "phoneNumber" to phone,
            "phoneNumberWithPlus" to "+966$phone", "countryCode" to "SA"))
        run.until("the PIN screen") { run.screen is LoginPinVerifyFragment && run.screen.view != null }
    }

    private fun pin() = run.view<EditText>(R.id.edit_text_verification_code).text.toString()

    private fun verifications() = run.stubs.backend().requests("auth/registration/pin-code-verification")

    /** The SMS Retriever hands the app a message it caught. */
    private fun smsArrives(text: String) {
        run.app.sendBroadcast(Intent(SmsRetriever.SMS_RETRIEVED_ACTION)
            .putExtra(SmsRetriever.EXTRA_STATUS, Status(CommonStatusCodes.SUCCESS)).putExtra(SmsRetriever.EXTRA_SMS_MESSAGE, text))
        run.until("the SMS handled") { true }
    }

    @Test
    fun thePinInTheSmsIsTypedInAsSentAndAMessageWithoutOneIsLeftToTheUser() {
        onThePinScreen()

        smsArrives("<#> AcmeChat PIN code\nwill follow shortly\n")
        // A message with no code line must leave the field empty, so the user has to type the
        // code.
        assertEquals("", pin())

        // The code sits on its own line before a trailing hash line; the field must get it
        // exactly, leading zero kept.
        smsArrives("<#> AcmeChat PIN code\n012345\nFA+9qCX9VSu\n")
        assertEquals("012345", pin())
        // No button is pressed: filling the field is what sends the verification.
        run.until("the PIN sent") { verifications().isNotEmpty() }
        // single() also proves that the two messages led to only one verification request.
        assertEquals("012345", verifications().single()["body"].asJsonObject["code"].asString)
    }

    @Test
    fun aWrongPinIsRefusedAndTheUserStaysAGuestOnThePinScreen() {
        onThePinScreen()
        // Read before the wrong code goes in, so the check after the refusal can compare against
        // it.
        val token = run.component.getAppPreferences().getString("TOKEN_ACCESS", "")
        // Whichever PIN was sent, the code typed differs from it: a sent 111111 gives 222222,
        // anything else gives 111111.
        val wrong = if (run.stubs.backend().otpFor(phone) == "111111") "222222" else "111111"

        run.view<EditText>(R.id.edit_text_verification_code).setText(wrong)

        run.until("the refusal") { run.userViewModel.userState.value is Result.Error }
        assertEquals(1, verifications().size)
        assertEquals(R.id.loginPinVerifyFragment, run.nav.currentDestination?.id)
        // The loading spinner must be hidden again after the refusal, not left spinning.
        assertEquals(View.GONE, run.view<View>(R.id.pb_loading_layout).visibility)
        assertEquals(token, run.component.getAppPreferences().getString("TOKEN_ACCESS", ""))
        // single() also checks that no second user row was added; is_anonymous staying 1 means the
        // user is still a guest.
        assertEquals(1, run.read { run.component.getUserDao().getAllUsers()!!.single() }.is_anonymous)
    }
}
