/*
 * Runs sign-in and account flows for the UI. Each SessionState passed to setStateEvent starts a
 * coroutine in viewModelScope, which calls a RegisterRepository flow and maps its results into the
 * MutableLiveData fields the UI observes. The inputs for each event are read from properties on
 * the SessionState types themselves, not from the event instance, so callers must set them before
 * calling. After a guest registration or SMS verification succeeds, setStateEvent is called again,
 * first with LogoutSession and then with BiometricSession, and the user fetch that follows depends
 * on the isAnonymous flag set between those two calls. The class also clears stored notifications
 * and queues a network-bound WorkManager job that loads groups.
 */
package app.jawab.chat.ui

import android.content.Context
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.SavedStateHandle
import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import app.jawab.chat.database.sharedpref.AppPreferences
import app.jawab.chat.model.Account
import app.jawab.chat.model.User
import app.jawab.chat.model.network.SMSTokenNetworkModel
import androidx.work.Constraints
import androidx.work.NetworkType
import androidx.work.OneTimeWorkRequest
import androidx.work.WorkManager
import androidx.work.workDataOf
import app.jawab.chat.ui.coroutines.ClearAllNotificationsCoroutine
import app.jawab.chat.ui.coroutines.Event
import app.jawab.chat.workmanager.GroupsWorkManager

import app.jawab.chat.ui.coroutines.SessionState
import app.jawab.chat.repository.ChatMqttPublisher
import app.jawab.chat.repository.RegisterRepository
import app.jawab.chat.repository.getUser
import app.jawab.chat.repository.loginByPhone

import app.chat.repository.notification.NotificationRepository
import app.jawab.chat.util.Result
import kotlinx.coroutines.flow.collect
import kotlinx.coroutines.flow.launchIn
import kotlinx.coroutines.flow.onEach
import kotlinx.coroutines.flow.onEmpty
import kotlinx.coroutines.launch

/**
 * ViewModel that forwards session events to the repository and exposes
 * the results as LiveData.
 */
class UserViewModel(
    private val appContext: Context,
    private val repository: RegisterRepository,
    jMqttRepository: ChatMqttPublisher,
    val preferences: AppPreferences,
    internal val notificationRepository: NotificationRepository,
    savedStateHandle: SavedStateHandle
) : ViewModel() {

    private val pendingState = MutableLiveData<Any>()
    /**
     * Phone login progress: a successful login is reduced to Success(true), an Error passes
     * through unchanged, and any other result becomes Loading.
     */
    val loadingState = MutableLiveData<Result<Boolean>>()
    val userState = MutableLiveData<Result<User>>()
    val accountSuccessState = MutableLiveData<Result<Account>>()
    val accountFetchState = MutableLiveData<Result<Account>>()
    val accountResultState = MutableLiveData<Result<Account>>()
    /**
     * Carries the same profile-picture result as accountFetchState, wrapped in an Event.
     */
    val accountEvents = MutableLiveData<Event<Result<Account>>>()
    val accountResultEvents = MutableLiveData<Event<Result<Account>>>()
    /**
     * Result of resending the OTP; the Success payload may be null.
     */
    val smsTokenState = MutableLiveData<Result<SMSTokenNetworkModel?>>()
    val eventState = MutableLiveData<Event<Any>>()

    /**
     * Handles the given session event.
     */
    fun setStateEvent(stateEvent: SessionState) {
        // GuestSession uses collect, so this coroutine suspends until that flow ends. The other
        // flow branches attach a collector with launchIn, so this coroutine returns at once while
        // collection goes on in viewModelScope.
        viewModelScope.launch {
            when (stateEvent) {
                is SessionState.GuestSession -> {
                    // Each Success emitted restarts the sequence: logout first, then a user fetch
                    // in anonymous mode.
                    repository.registerAsGuest().collect { anonResult ->
                        when (anonResult) {
                            is Result.Success -> {
                                // 1. Log out any existing user.
                                setStateEvent(SessionState.LogoutSession.INSTANCE)
                                // 2. Flag the session as anonymous and fetch the user.
                                SessionState.BiometricSession.isAnonymous = true
                                // isAnonymous must be set before this call, because the
                                // BiometricSession branch reads it when it builds the getUser
                                // flow.
                                setStateEvent(SessionState.BiometricSession.INSTANCE)
                            }
                            else -> {
                                // Only Error reaches userState, and its cause is replaced by a
                                // new, empty Exception. Loading and other results leave userState
                                // unchanged.
                                if (anonResult is Result.Error) userState.value = Result.Error(Exception())
                            }
                        }
                    }
                }

                is SessionState.RegistrationSession -> {
                    // Uses the phone number and country code last stored on RegistrationSession.
                    repository.loginByPhone(
                        SessionState.RegistrationSession.phoneNumber,
                        SessionState.RegistrationSession.countryCode
                    )
                        .onEach { loginResult ->
                            loadingState.value = when (loginResult) {
                                is Result.Success -> Result.Success(true)
                                is Result.Error -> loginResult
                                else -> Result.Loading
                            }
                        }.launchIn(viewModelScope)
                }

                is SessionState.VerificationSession -> {
                    // Show loading until the verification result arrives
                    userState.value = Result.Loading
                    repository.verifySms(
                        SessionState.VerificationSession.code
                    ).onEach { verifyResult ->
                        if (verifyResult is Result.Success) {
                            // 1. Log out any existing user.
                            setStateEvent(SessionState.LogoutSession.INSTANCE)
                            // 2. Flag the session as registered and fetch the user.
                            SessionState.BiometricSession.isAnonymous = false
                            setStateEvent(SessionState.BiometricSession.INSTANCE)
                        } else {
                            // Loading passes through. Any other non-Success result, Error
                            // included, becomes an Error with a new, empty Exception.
                            userState.value = when (verifyResult) {
                                is Result.Loading -> Result.Loading
                                else -> Result.Error(Exception())
                            }
                        }
                    }.onEmpty {
                        // If the flow completes without emitting anything, this replaces the
                        // Loading set above, so observers are not left waiting.
                        userState.value = Result.Error(Exception())
                    }.launchIn(viewModelScope)
                }

                is SessionState.BiometricSession -> {
                    // Success and Error reach observers as they are. Any other result is shown as
                    // Loading.
                    repository.getUser(SessionState.BiometricSession.isAnonymous)
                        .onEach { result ->
                            when (result) {
                                is Result.Success ->
                                    userState.postValue(result)
                                is Result.Error -> userState.value = result
                                else -> userState.value = Result.Loading
                            }
                        }.launchIn(viewModelScope)
                }

                is SessionState.AgeSession -> {
                    // If no userId is set, the coroutine ends without touching any state.
                    val uid = SessionState.AgeSession.userId ?: return@launch
                    // Only Success results are posted. Errors and Loading are dropped, so
                    // accountSuccessState stays unchanged when the fetch fails.
                    repository.getAccount(uid)
                        .onEach { result ->
                            if (result is Result.Success) accountSuccessState.postValue(result)
                        }.launchIn(viewModelScope)
                }

                is SessionState.ExportSession -> {
                    // Both accountId and file are required; if either is null, nothing is sent and
                    // no state changes.
                    val uid = SessionState.ExportSession.accountId ?: return@launch
                    val image = SessionState.ExportSession.file ?: return@launch
                    repository.updateProfilePicture(uid, image)
                        .onEach { result ->
                            if (result is Result.Success) repository.saveAccount(result.data)
                            // On success the account is saved first. Every result, whatever its
                            // kind, then goes to both the state field and the event field.
                            accountFetchState.value = result
                            accountEvents.value = Event(result)
                        }.launchIn(viewModelScope)
                }

                is SessionState.LoginSession -> {
                    // Nickname, status and account id are all read from LoginSession at the moment
                    // this branch runs.
                    repository.updateUserName(
                        SessionState.LoginSession.nickname,
                        SessionState.LoginSession.status,
                        SessionState.LoginSession.accountId
                    ).onEach { result ->
                        if (result is Result.Success) repository.saveAccount(result.data)
                        // Same pattern as the profile-picture branch: save on success, then
                        // publish the result to both the state field and the event field.
                        accountResultState.value = result
                        accountResultEvents.value = Event(result)
                    }.launchIn(viewModelScope)
                }

                is SessionState.ResetSession -> {
                    // Success and Error are published as they are, Loading is published as
                    // Loading, and any other result kind is ignored.
                    repository.resendOtp(
                        SessionState.ResetSession.phoneNumber,
                        SessionState.ResetSession.countryCode
                    )
                        .onEach { smsResult ->
                            when (smsResult) {
                                is Result.Success,
                                is Result.Error -> smsTokenState.value = smsResult

                                is Result.Loading -> smsTokenState.value = Result.Loading
                                else -> {}
                            }
                        }.launchIn(viewModelScope)
                }

                is SessionState.PendingSession -> {
                    // The callback is read before the suspending fetch, so a callback set on
                    // PendingSession in the meantime does not receive this result.
                    val callback = SessionState.PendingSession.callback
                    val result = repository.fetchCampaign(SessionState.PendingSession.campaign)

                    // fetchCampaign returns its value directly rather than as a flow, and the
                    // callback runs inside this viewModelScope coroutine.
                    callback(result)
                }

                else -> {}
            }
        }
    }

    /**
     * Deletes every stored notification, in viewModelScope.
     */
    fun clearAllNotifications() {
        // A ClearAllNotificationsCoroutine is built with this ViewModel and invoked with the
        // launched coroutine's scope, so the work is cancelled along with viewModelScope.
        viewModelScope.launch { ClearAllNotificationsCoroutine(this@UserViewModel)(this) }
    }

    /**
     * Schedules the groups worker, which loads the current user's account and stores the groups it
     * belongs to (chats, members, accounts) and subscribes their topics.
     */
    fun fetchGroupsFromServer(accountId: Int, userId: Int) {
        // The job runs only while a network connection is available, and the two ids are passed
        // under the keys ACCOUNT_ID and USER_ID.
        val request = OneTimeWorkRequest.Builder(GroupsWorkManager::class.java)
            .setConstraints(Constraints.Builder().setRequiredNetworkType(NetworkType.CONNECTED).build())
            .setInputData(workDataOf("ACCOUNT_ID" to accountId, "USER_ID" to userId))
            .build()
        // This uses a plain enqueue, not unique work, so every call adds a separate request and
        // repeated calls can run the worker more than once.
        WorkManager.getInstance(appContext).enqueue(request)
    }

}
