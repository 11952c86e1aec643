package app.jawab.chat.ui.coroutines;

/**
 * Wraps a value that should be consumed once. Later reads return null, and callers must skip them.
 */
public class Event<T> {
    public final T content;
    public boolean handled;

    public Event(T content) {
        this.content = content;
    }

    // Hands out the content once; later calls get null.
    public final T getContentIfNotHandled() {
        if (this.handled) {
            return null;
        }
        this.handled = true;
        return this.content;
    }

    // Reads the content without marking it handled.
    public final T peekContent() {
        return this.content;
    }
}
