/*
 * Holds deep-link state in static fields, with each holder class also exposed as a singleton.
 * SessionData keeps a token, InterestData an experiment string and a list of integers, and
 * DeeplinkData a link and a referrer. Because the fields are static, every reference sees the same
 * values, and they stay until overwritten in the same process. The instance getters and setters
 * only read and write those statics.
 */
package app.boarding.deeplink;

import java.util.ArrayList;
import java.util.List;

import kotlin.jvm.internal.DefaultConstructorMarker;

public abstract class DeeplinkState {
    public DeeplinkState(DefaultConstructorMarker defaultConstructorMarker) {
    }

    public static final class SessionData extends DeeplinkState {
        public static final SessionData instance = new SessionData();
        /**
         * INSTANCE and instance name the same object.
         */
        public static final SessionData INSTANCE = instance;
        /**
         * Starts null, as referrer does; experiment and deeplink start as empty strings.
         */
        public static String token;

        public SessionData() {
            super(null);
        }
    }

    public static final class InterestData extends DeeplinkState {
        public static final InterestData instance = new InterestData();
        public static final InterestData INSTANCE = instance;
        public static String experiment = "";
        /**
         * A mutable list shared by every caller; setInterests replaces the reference, so a list
         * fetched earlier keeps its old contents.
         */
        public static List<Integer> interests = new ArrayList();

        public InterestData() {
            super(null);
        }

        public final String getExperiment() {
            return experiment;
        }

        public final void setExperiment(String value) {
            experiment = value;
        }

        public final List<Integer> getInterests() {
            return interests;
        }

        public final void setInterests(List<Integer> value) {
            interests = value;
        }

    }

    public static final class DeeplinkData extends DeeplinkState {
        public static final DeeplinkData instance = new DeeplinkData();
        public static final DeeplinkData INSTANCE = instance;
        public static String deeplink = "";
        public static String referrer;

        public DeeplinkData() {
            super(null);
        }

        public final String getDeeplink() {
            return deeplink;
        }

        public final String getReferrer() {
            return referrer;
        }

    }
}
