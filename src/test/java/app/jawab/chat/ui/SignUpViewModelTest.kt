package app.jawab.chat.ui

import android.app.Application
import android.os.Looper
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.SavedStateHandle
import androidx.test.core.app.ApplicationProvider
import app.chat.repository.notification.NotificationRepository
import app.jawab.chat.database.activities.ActivitiesMapper
import app.jawab.chat.database.notification.ChatNotificationMapper
import app.jawab.chat.database.notification.CommunityNotificationMapper
import app.jawab.chat.ui.coroutines.SessionState
import app.jawab.chat.util.Result
import app.jawab.chat.wiring.TestComponent
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.Config
import stub.backend.Stubs

/** Phone sign-up: the sessions the screens fill carry the number, country and PIN through the view model to the backend. */
@RunWith(RobolectricTestRunner::class)
@Config(application = Application::class)
class SignUpViewModelTest {
    private val stubs = Stubs.start(0, 0).also { System.setProperty("jawab.baseUrl", it.baseUrl()) }
    private val app = TestComponent(ApplicationProvider.getApplicationContext())

    @After
    fun stop() = stubs.stop()

    private fun <T> awaitResult(data: MutableLiveData<Result<T>>): Result<T> {
        val end = System.currentTimeMillis() + 20_000
        while (System.currentTimeMillis() < end) {
            shadowOf(Looper.getMainLooper()).idle()
            val value = data.value
            if (value != null && value !is Result.Loading) return value
            Thread.sleep(50)
        }
        throw AssertionError("no result")
    }

    @Test
    fun phoneAndPinReachTheBackendAndSignTheUserIn() {
        val viewModel = UserViewModel(app.context, app.registerRepository, app.chatMqttPublisher, app.preferences,
            NotificationRepository(app.context, app.db.activitiesDAO(), ActivitiesMapper(), app.db.notificationsDAO(),
                CommunityNotificationMapper(), ChatNotificationMapper()), SavedStateHandle())

        SessionState.RegistrationSession.phoneNumber = "501234567"
        SessionState.RegistrationSession.countryCode = "SA"
        viewModel.setStateEvent(SessionState.RegistrationSession.INSTANCE)
        assertEquals(Result.Success(true), awaitResult(viewModel.loadingState))

        SessionState.VerificationSession.code = stubs.backend().otpFor("501234567")
        viewModel.setStateEvent(SessionState.VerificationSession.INSTANCE)
        val user = (awaitResult(viewModel.userState) as Result.Success).data

        assertEquals("501234567", user.phone)
        assertEquals("SA", user.phone_country)
        assertTrue(app.preferences.getString("TOKEN_ACCESS", "").startsWith("Bearer "))
    }
}
