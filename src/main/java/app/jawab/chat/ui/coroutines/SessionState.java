/*
 * Defines request states for the session flows. Each subclass is used through its INSTANCE
 * singleton, and every piece of data is kept in static fields, so all callers share one copy per
 * subclass. A caller writes the fields, through setters or directly, and then hands INSTANCE on; a
 * later write replaces the earlier value for everyone. Several accessor pairs are aliases that
 * read and write the same static field.
 */
package app.jawab.chat.ui.coroutines;

import app.jawab.chat.model.network.CampaignFlowResp;

import kotlin.Unit;
import kotlin.jvm.functions.Function1;
import kotlin.jvm.internal.DefaultConstructorMarker;
import kotlin.jvm.internal.Intrinsics;

import java.io.File;

public abstract class SessionState {
    /**
     * The marker argument is ignored; every subclass passes null.
     */
    public SessionState(DefaultConstructorMarker marker) {
    }

    public static final class VerificationSession extends SessionState {
        public static final VerificationSession INSTANCE = new VerificationSession();
        /**
         * Static like all the data here: writing through any reference or through INSTANCE changes
         * the single shared value.
         */
        public static String value;
        /**
         * The PIN the user typed; written through setCode, read by the view model.
         */
        public static String code;

        public VerificationSession() {
            super(null);
        }

        public final String getCode() {
            return code;
        }

        public final void setCode(String newCode) {
            code = newCode;
        }
    }

    public static final class RegistrationSession extends SessionState {
        public static final RegistrationSession INSTANCE = new RegistrationSession();
        public static String value1;
        public static String value2;
        public static String value3;
        public static String pin;
        public static String phoneNumber;
        public static String countryCode;

        public RegistrationSession() {
            super(null);
        }
    }

    public static final class PendingSession extends SessionState {
        public static Function1<? super CampaignFlowResp, Unit> callback;
        public static final PendingSession INSTANCE = new PendingSession();
        public static String value;
        /**
         * The campaign (or experiment) name the view model fetches the flow for.
         */
        public static String campaign;

        public PendingSession() {
            super(null);
        }

        /**
         * Static, but it returns INSTANCE, so calls can chain, as in
         * setCampaign(name).setCallback(handler).
         */
        public static PendingSession setCampaign(String newCampaign) {
            campaign = newCampaign;
            return INSTANCE;
        }

        /**
         * Writes the same campaign field as setCampaign; the last call wins.
         */
        public final void setExperiment(String experiment) {
            campaign = experiment;
        }

        public final Function1<? super CampaignFlowResp, Unit> getOnResponse() {
            return callback;
        }

        /**
         * Accepts null and clears the callback, unlike setCallback, which rejects null.
         */
        public final void setOnResponse(Function1<? super CampaignFlowResp, Unit> newCallback) {
            callback = newCallback;
        }

        public final void setValue(String newValue) {
            // A null argument fails here before the field is touched.
            Intrinsics.checkNotNullParameter(newValue, "<set-?>");
            value = newValue;
        }

        /**
         * Same field as setOnResponse; it rejects null and returns this for chaining.
         */
        public final PendingSession setCallback(Function1<? super CampaignFlowResp, Unit> newCallback) {
            Intrinsics.checkNotNullParameter(newCallback, "<set-?>");
            callback = newCallback;
            return this;
        }
    }

    public static final class AgeSession extends SessionState {
        public static Integer age;
        /**
         * The user whose account is loaded; writers set it as userId or id.
         */
        public static Integer userId;
        public static final AgeSession INSTANCE = new AgeSession();

        public AgeSession() {
            super(null);
        }

        public final Integer getUserId() {
            return userId;
        }

        public final void setUserId(Integer newUserId) {
            userId = newUserId;
        }

        /**
         * getId and setId are aliases of getUserId and setUserId; both pairs use the single userId
         * field.
         */
        public final Integer getId() {
            return userId;
        }

        public final void setId(Integer newUserId) {
            userId = newUserId;
        }
    }

    public static final class ResetSession extends SessionState {
        public static final ResetSession INSTANCE = new ResetSession();
        public static String value1;
        public static String value2;
        public static String phoneNumber;
        public static String countryCode;

        public ResetSession() {
            super(null);
        }

        public final String getPhoneNumber() {
            return phoneNumber;
        }

        public final void setPhoneNumber(String newPhoneNumber) {
            phoneNumber = newPhoneNumber;
        }

        public final String getCountryCode() {
            return countryCode;
        }

        public final void setCountryCode(String newCountryCode) {
            countryCode = newCountryCode;
        }
    }

    public static final class ExportSession extends SessionState {
        public static final ExportSession INSTANCE = new ExportSession();
        public static File file;
        public static String path;
        /**
         * The account the picture is uploaded for; writers set it as accountId or userId.
         */
        public static String accountId;

        public ExportSession() {
            super(null);
        }

        /**
         * Named for a user id but backed by accountId, so setUserId("7") makes accountId "7".
         */
        public final String getUserId() {
            return accountId;
        }

        public final void setUserId(String newAccountId) {
            accountId = newAccountId;
        }

        public final File getFile() {
            return file;
        }

        /**
         * Holds the File reference only; the static path field is separate and is not derived from
         * it.
         */
        public final void setFile(File newFile) {
            file = newFile;
        }
    }

    public static final class LoginSession extends SessionState {
        public static final LoginSession INSTANCE = new LoginSession();
        public static String value1;
        public static String value2;
        public static String value3;
        /**
         * The account renamed; writers set it as accountId or userId.
         */
        public static String accountId;
        public static String nickname;
        public static String status;

        public LoginSession() {
            super(null);
        }

        /**
         * The user-id accessors read and write accountId; there is no separate user-id field.
         */
        public final String getUserId() {
            return accountId;
        }

        public final void setUserId(String newAccountId) {
            accountId = newAccountId;
        }

        public final String getNickname() {
            return nickname;
        }

        public final void setNickname(String newNickname) {
            nickname = newNickname;
        }
    }

    public static final class BiometricSession extends SessionState {
        /**
         * Separate from isAnonymous; the two flags are set independently.
         */
        public static boolean enabled;
        /**
         * Whether the user fetched after this session is the guest (anonymous) user.
         */
        public static boolean isAnonymous;

        public static final BiometricSession INSTANCE = new BiometricSession();

        public BiometricSession() {
            super(null);
        }
    }

    /**
     * Carries no data; the singleton alone is the signal.
     */
    public static final class GuestSession extends SessionState {
        public static final GuestSession INSTANCE = new GuestSession();

        public GuestSession() {
            super(null);
        }
    }

    /**
     * Like GuestSession, it has no fields; only its type matters to the receiver.
     */
    public static final class LogoutSession extends SessionState {
        public static final LogoutSession INSTANCE = new LogoutSession();

        public LogoutSession() {
            super(null);
        }
    }
}
