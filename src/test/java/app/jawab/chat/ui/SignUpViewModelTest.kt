/*
 * `launch()` runs first because the view model is the activity's, and it only exists once
 * HomeActivity is on the feed. The test fills the registration session's static fields and fires
 * it, then waits on loadingState. It then reads the PIN the backend recorded and fires the
 * verification session. Finally it waits until userState holds a non-anonymous user.
 */
package app.jawab.chat.ui

import androidx.lifecycle.MutableLiveData
import app.jawab.chat.start.AppRun
import app.jawab.chat.start.HostRunner
import app.jawab.chat.ui.coroutines.SessionState
import app.jawab.chat.util.Result
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith

/** Phone sign-up: the sessions the screens fill carry the number, country and PIN through the activity's view model to the backend. */
@RunWith(HostRunner::class)
class SignUpViewModelTest {
    private val run = AppRun()

    @After
    fun stop() = run.stop()

    /**
     * Polls the LiveData's current value without an observer. It returns the first value that is
     * neither null nor Loading, so a failure result comes back as well.
     */
    private fun <T> awaitResult(data: MutableLiveData<Result<T>>): Result<T> {
        var value: Result<T>? = null
        run.until("a result") { value = data.value; value != null && value !is Result.Loading }
        return value!!
    }

    @Test
    fun phoneAndPinReachTheBackendAndSignTheUserIn() {
        run.launch()
        val viewModel = run.userViewModel

        SessionState.RegistrationSession.phoneNumber = "501234567"
        SessionState.RegistrationSession.countryCode = "SA"
        viewModel.setStateEvent(SessionState.RegistrationSession.INSTANCE)
        assertEquals(Result.Success(true), awaitResult(viewModel.loadingState))

        // `otpFor` only has a PIN once registration has reached the backend, so this line must
        // follow the loading result above.
        SessionState.VerificationSession.code = run.stubs.backend().otpFor("501234567")
        viewModel.setStateEvent(SessionState.VerificationSession.INSTANCE)
        // A Success result alone is not enough here: the wait also requires the user to no longer
        // be anonymous.
        run.until("the signed-in user") { (viewModel.userState.value as? Result.Success)?.data?.isAnonymous() == false }
        val user = (viewModel.userState.value as Result.Success).data

        assertEquals("501234567", user.phone)
        assertEquals("SA", user.phone_country)
        assertTrue(run.component.getAppPreferences().getString("TOKEN_ACCESS", "").startsWith("Bearer "))
    }
}
