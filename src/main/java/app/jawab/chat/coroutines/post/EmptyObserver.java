/*
 * One shared, stateless observer whose onChanged neither reads nor takes the event's content, so
 * attaching it reacts to nothing.
 */
package app.jawab.chat.coroutines.post;

import androidx.lifecycle.Observer;

import app.jawab.chat.ui.coroutines.Event;

/** Receives events and ignores them. */
public final class EmptyObserver<T> implements Observer<Event<?>> {
    public static final EmptyObserver INSTANCE = new EmptyObserver();

    @Override
    public void onChanged(Event<?> event) {
        Event<?> event2 = event;
    }
}
