/*
 * Base class for list loading states; IdleStatus is held as one shared instance, so the idle state
 * can be compared by identity.
 */
package app.activities.adapter;

import kotlin.jvm.internal.DefaultConstructorMarker;

public abstract class ListStatus {
    public ListStatus(DefaultConstructorMarker defaultConstructorMarker) {
    }

    public static final class IdleStatus extends ListStatus {
        public static final IdleStatus instance = new IdleStatus();

        public IdleStatus() {
            super(null);
        }
    }
}
