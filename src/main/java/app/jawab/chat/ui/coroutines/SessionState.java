package app.jawab.chat.ui.coroutines;

import app.jawab.chat.model.network.CampaignFlowResp;

import kotlin.Unit;
import kotlin.jvm.functions.Function1;
import kotlin.jvm.internal.DefaultConstructorMarker;
import kotlin.jvm.internal.Intrinsics;

import java.io.File;

/**
 * Each case is a singleton whose data sits in static fields. Values last for the whole process,
 * and each assignment replaces what every holder of INSTANCE sees.
 */
public abstract class SessionState {
    /**
     * The marker is ignored; every subclass passes null.
     */
    public SessionState(DefaultConstructorMarker marker) {
    }

    public static final class VerificationSession extends SessionState {
        public static final VerificationSession INSTANCE = new VerificationSession();
        public static String value;

        public VerificationSession() {
            super(null);
        }
    }

    public static final class RegistrationSession extends SessionState {
        public static final RegistrationSession INSTANCE = new RegistrationSession();
        public static String value1;
        public static String value2;
        public static String value3;

        public RegistrationSession() {
            super(null);
        }
    }

    public static final class PendingSession extends SessionState {
        /**
         * Nothing here clears callback or value, so a later flow that skips the setters reuses the
         * previous ones.
         */
        public static Function1<? super CampaignFlowResp, Unit> callback;
        public static final PendingSession INSTANCE = new PendingSession();
        public static String value;

        public PendingSession() {
            super(null);
        }

        public final void setValue(String newValue) {
            Intrinsics.e(newValue, "<set-?>");
            value = newValue;
        }

        public final void setCallback(Function1<? super CampaignFlowResp, Unit> newCallback) {
            Intrinsics.e(newCallback, "<set-?>");
            callback = newCallback;
        }
    }

    public static final class AgeSession extends SessionState {
        /**
         * Boxed, so it stays null until assigned rather than defaulting to 0.
         */
        public static Integer age;
        public static final AgeSession INSTANCE = new AgeSession();

        public AgeSession() {
            super(null);
        }
    }

    public static final class ResetSession extends SessionState {
        public static final ResetSession INSTANCE = new ResetSession();
        public static String value1;
        public static String value2;

        public ResetSession() {
            super(null);
        }
    }

    public static final class ExportSession extends SessionState {
        public static final ExportSession INSTANCE = new ExportSession();
        /**
         * file and path are set independently; nothing here keeps them pointing at the same
         * location.
         */
        public static File file;
        public static String path;

        public ExportSession() {
            super(null);
        }
    }

    public static final class LoginSession extends SessionState {
        public static final LoginSession INSTANCE = new LoginSession();
        public static String value1;
        public static String value2;
        public static String value3;

        public LoginSession() {
            super(null);
        }
    }

    public static final class BiometricSession extends SessionState {
        public static boolean enabled;
        public static final BiometricSession INSTANCE = new BiometricSession();

        public BiometricSession() {
            super(null);
        }
    }

    /**
     * GuestSession and LogoutSession carry no data; only their type tells them apart.
     */
    public static final class GuestSession extends SessionState {
        public static final GuestSession INSTANCE = new GuestSession();

        public GuestSession() {
            super(null);
        }
    }

    public static final class LogoutSession extends SessionState {
        public static final LogoutSession INSTANCE = new LogoutSession();

        public LogoutSession() {
            super(null);
        }
    }
}
