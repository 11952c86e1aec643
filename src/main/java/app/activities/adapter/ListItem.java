/*
 * Models the rows of a list as two kinds: a date separator holding an int and an activity row
 * wrapping a UserActivityEntity. Both subclasses define value equality, so items with equal
 * contents compare equal and hash alike. This matters wherever the list is diffed or its items are
 * kept in hash-based collections.
 */
package app.activities.adapter;

import app.jawab.chat.database.activities.UserActivityEntity;

import kotlin.jvm.internal.DefaultConstructorMarker;
import kotlin.jvm.internal.Intrinsics;

public abstract class ListItem {
    public ListItem() {
    }

    /**
     * Ignores the marker and delegates; both subclasses call it with null.
     */
    public ListItem(DefaultConstructorMarker defaultConstructorMarker) {
        this();
    }

    public static final class SeparatorItem extends ListItem {
        /**
         * The only field compared in equals, and also used as the hash, so separators with the
         * same value are interchangeable.
         */
        public final int resDate;

        public SeparatorItem(int resDate2) {
            super(null);
            this.resDate = resDate2;
        }

        public boolean equals(Object obj) {
            if (this != obj) {
                return (obj instanceof SeparatorItem) && this.resDate == ((SeparatorItem) obj).resDate;
            }
            return true;
        }

        public int hashCode() {
            return this.resDate;
        }

        public String toString() {
            return "SeparatorItem(resDate=" + this.resDate + ")";
        }
    }

    public static final class ActivityItem extends ListItem {
        public final UserActivityEntity activityItem;

        public ActivityItem(UserActivityEntity activityItem2) {
            super(null);
            // A null entity throws here, so an ActivityItem always wraps an entity.
            Intrinsics.checkNotNullParameter(activityItem2, "activityItem");
            this.activityItem = activityItem2;
        }

        public boolean equals(Object obj) {
            if (this != obj) {
                // Delegates to the entity's own equals, so whether two rows match depends on
                // UserActivityEntity's equality.
                return (obj instanceof ActivityItem) && Intrinsics.areEqual(this.activityItem, ((ActivityItem) obj).activityItem);
            }
            return true;
        }

        public int hashCode() {
            UserActivityEntity userActivityEntity = this.activityItem;
            // Follows the entity's hashCode, which keeps the hash consistent with equals.
            if (userActivityEntity != null) {
                return userActivityEntity.hashCode();
            }
            return 0;
        }

        public String toString() {
            return "ActivityItem(activityItem=" + this.activityItem + ")";
        }
    }
}
