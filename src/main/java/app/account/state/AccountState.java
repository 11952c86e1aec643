/*
 * State objects, such as the one AccountObserver passes to setStateEvent. Each kind is a single
 * shared instance, and INSTANCE and instance name the same object. Keys live in static fields, so
 * every reference sees the latest write, while label belongs to the one singleton instance.
 */
package app.account.state;

import kotlin.jvm.internal.DefaultConstructorMarker;
import kotlin.jvm.internal.Intrinsics;

public abstract class AccountState {
    public String label = "";

    public static final class Current extends AccountState {
        /**
         * setPrevAccountKey and setAccountSlug both write this field, and both getters read it.
         */
        public static String prevAccountKey;
        public static final Current INSTANCE = new Current();
        public static final Current instance = INSTANCE;

        public Current() {
            super(null);
        }

        public static void setPrevAccountKey(String key) {
            prevAccountKey = key;
        }

        /**
         * The account's slug (prevAccountKey), as the chat info screen writes it.
         */
        public final String getAccountSlug() {
            return prevAccountKey;
        }

        public final void setAccountSlug(String key) {
            prevAccountKey = key;
        }

        public final String getPrevAccountKey() {
            return prevAccountKey;
        }
    }

    public static final class Last extends AccountState {
        public static String accountKey;
        public static final Last INSTANCE = new Last();
        public static final Last instance = INSTANCE;

        public Last() {
            super(null);
        }

        public static void setAccountKey(String key) {
            accountKey = key;
        }

        public final String getAccountKey() {
            return accountKey;
        }
    }

    public AccountState() {
    }

    public AccountState(DefaultConstructorMarker marker) {
        this();
    }

    public final void setLabel(String str) {
        // Rejects null, so label is never null; it starts out empty.
        Intrinsics.checkNotNullParameter(str, "<set-?>");

        this.label = str;
    }
}
