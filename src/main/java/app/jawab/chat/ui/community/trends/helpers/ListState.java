package app.jawab.chat.ui.community.trends.helpers;

import g0.y.c.f;

/**
 * EmptyState's constructor is public, so test states with instanceof rather than comparing against
 * INSTANCE.
 */
public abstract class ListState {

    public static final class EmptyState extends ListState {
        public static final EmptyState INSTANCE = new EmptyState();

        public EmptyState() {
            super((f) null);
        }
    }

    public static final class LoadedState extends ListState {
        public LoadedState() {
            super((f) null);
        }
    }

    public ListState(f marker) {
    }
}
