/*
 * Two list states: an empty state shared as a single INSTANCE, and a loaded state that is created
 * fresh each time.
 */
package app.jawab.chat.ui.community.trends.helpers;

import kotlin.jvm.internal.DefaultConstructorMarker;

public abstract class ListState {

    public static final class EmptyState extends ListState {
        public static final EmptyState INSTANCE = new EmptyState();

        public EmptyState() {
            super((DefaultConstructorMarker) null);
        }
    }

    /**
     * It defines no equals, so two LoadedState objects are equal only when they are the same
     * object.
     */
    public static final class LoadedState extends ListState {
        public LoadedState() {
            super((DefaultConstructorMarker) null);
        }
    }

    public ListState(DefaultConstructorMarker marker) {
    }
}
