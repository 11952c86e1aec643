package app.account.state;

import g0.y.c.k;

/**
 * Current and Last are singletons. prevAccountKey and accountKey are static, so one value is
 * shared by every user of each state.
 */
public abstract class AccountState {
    /**
     * Starts as an empty string, never null.
     */
    public String label = "";

    public static final class Current extends AccountState {
        public static String prevAccountKey;
        public static final Current INSTANCE = new Current();

        public Current() {
            super(null);
        }
    }

    public static final class Last extends AccountState {
        public static String accountKey;
        public static final Last INSTANCE = new Last();

        public Last() {
            super(null);
        }
    }

    public AccountState() {
    }

    public AccountState(g0.y.c.f fVar) {
        this();
    }

    public final void setLabel(String str) {
        k.e(str, "<set-?>");
        this.label = str;
    }
}
