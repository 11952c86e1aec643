package app.jawab.chat.ui.coroutines

import app.jawab.chat.model.network.CampaignFlowResp
import java.io.File

/**
 * The session events UserViewModel handles. Each case is one shared object whose fields the
 * sender fills in before posting it, so values last for the whole process and each assignment
 * replaces what every holder sees.
 *
 * (SessionState.java is the decompiled rendering of these objects; its fields carry other names
 * than the ones the senders and UserViewModel use, and its Kotlin senders need objects, so this
 * file is the copy that is built.) Where senders and UserViewModel name one value differently,
 * the other names below read and write the same field.
 */
sealed class SessionState {

    /** Verifies the SMS code (auth/registration/pin-code-verification). */
    object VerificationSession : SessionState() {
        @JvmField
        var code: String? = null
    }

    /** Asks for an SMS code for a phone number (auth/registration/use-phone). */
    object RegistrationSession : SessionState() {
        @JvmField
        var pin: String? = null
        @JvmField
        var phoneNumber: String? = null
        @JvmField
        var countryCode: String? = null

        /** The same value as phoneNumber. */
        var phone: String?
            get() = phoneNumber
            set(value) {
                phoneNumber = value
            }
    }

    /**
     * Fetches a campaign's flow (common/experiment) and hands it to the callback. Nothing clears
     * the callback or the campaign, so a later flow that skips the setters reuses them.
     */
    object PendingSession : SessionState() {
        @JvmField
        var campaignName: String? = null
        var flowCallback: (CampaignFlowResp?) -> Unit = {}

        /** The same value as campaignName. */
        var campaign: String?
            @JvmName("campaign") get() = campaignName
            @JvmName("campaign") set(value) {
                campaignName = value
            }

        /** The same value as flowCallback. */
        var onResponse: (CampaignFlowResp?) -> Unit
            get() = flowCallback
            set(value) {
                flowCallback = value
            }

        fun setCampaign(campaign: String?): PendingSession {
            campaignName = campaign
            return this
        }

        /** A default experiment is fetched as a campaign of that name. */
        fun setExperiment(experiment: String?): PendingSession {
            campaignName = experiment
            return this
        }

        fun setCallback(callback: (CampaignFlowResp?) -> Unit): PendingSession {
            flowCallback = callback
            return this
        }
    }

    /** Loads the stored account of a user. */
    object AgeSession : SessionState() {
        /** Boxed, so it stays null until assigned rather than defaulting to 0. */
        @JvmField
        var userId: Int? = null

        /** The same value as userId. */
        var id: Int?
            get() = userId
            set(value) {
                userId = value
            }

        /** The same value as userId. */
        var age: Int?
            get() = userId
            set(value) {
                userId = value
            }
    }

    /** Resends the SMS code (auth/resend-code-sms). */
    object ResetSession : SessionState() {
        @JvmField
        var phoneNumber: String? = null
        @JvmField
        var countryCode: String? = null

        /** The same value as phoneNumber. */
        var phone: String?
            get() = phoneNumber
            set(value) {
                phoneNumber = value
            }
    }

    /** Uploads a new avatar for an account (account/avatar). */
    object ExportSession : SessionState() {
        @JvmField
        var accountId: String? = null
        @JvmField
        var file: File? = null

        /** The same value as accountId. */
        var userId: String?
            get() = accountId
            set(value) {
                accountId = value
            }

        /** The same value as accountId. */
        var text: String?
            get() = accountId
            set(value) {
                accountId = value
            }
    }

    /** Renames an account (account/edit/{id}); an empty status falls back to the nickname. */
    object LoginSession : SessionState() {
        @JvmField
        var userId: String? = null
        @JvmField
        var nickname: String? = null
        @JvmField
        var status: String? = null

        /** The same value as userId: the account being renamed. */
        var accountId: String?
            get() = userId
            set(value) {
                userId = value
            }
    }

    /** Loads the user, as a guest (isAnonymous) or signed in. */
    object BiometricSession : SessionState() {
        @JvmField
        var isAnonymous: Boolean = false
    }

    /** Registers this install as a guest. */
    object GuestSession : SessionState()

    object LogoutSession : SessionState()
}
