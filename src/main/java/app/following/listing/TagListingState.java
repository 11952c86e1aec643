/*
 * Fixed set of listing states whose common constructor is called only by the nested subclasses.
 * EmptyState, ErrorState and IdleState each expose one shared INSTANCE and keep their data in
 * static fields, so every holder of such a state sees the same values. RefreshState and
 * LoadingState carry no data.
 */
package app.following.listing;

import kotlin.jvm.internal.DefaultConstructorMarker;

public abstract class TagListingState {

    /**
     * The marker parameter is unused; every subclass passes null.
     */
    public TagListingState(DefaultConstructorMarker defaultConstructorMarker) {
    }

    public static final class EmptyState extends TagListingState {
        /**
         * Static, with no initial value, so it stays null until assigned; reads in the meantime
         * get null.
         */
        public static String reason;
        public static final EmptyState INSTANCE = new EmptyState();

        public EmptyState() {
            super(null);
        }
    }

    public static final class ErrorState extends TagListingState {
        public static String message = "";
        public static String detail = "";
        public static final ErrorState INSTANCE = new ErrorState();

        public ErrorState() {
            super(null);
        }
    }

    public static final class RefreshState extends TagListingState {
        public RefreshState() {
            super(null);
        }
    }

    public static final class LoadingState extends TagListingState {
        public LoadingState() {
            super(null);
        }
    }

    public static final class IdleState extends TagListingState {
        public static final IdleState INSTANCE = new IdleState();
        /**
         * Defaults to -1 until assigned. Because the field is static, it is shared by every
         * reference to IdleState.
         */
        public static int index = -1;
        public static String key = "";
        public static String label = "";

        public IdleState() {
            super(null);
        }
    }
}
