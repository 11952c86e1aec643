/*
 * Observes one-shot Events that wrap a Result. For unhandled Success content, it replaces the
 * fragment's participants with a new list holding only that result's data, then asks the fragment
 * to update its participants UI.
 */
package app.jawab.chat.ui.chat.info.internal;

import androidx.lifecycle.Observer;

import app.jawab.chat.util.Result;
import app.jawab.chat.ui.coroutines.Event;
import app.jawab.chat.ui.chat.info.ChatInfoFragment;

import java.util.ArrayList;

public final class ChatInfoStateObserver<T> implements Observer<T> {
    public final ChatInfoFragment fragment;

    public ChatInfoStateObserver(ChatInfoFragment chatInfoFragment) {
        this.fragment = chatInfoFragment;
    }

    @Override
    public final void onChanged(T value) {
        Event event = (Event) value;
        if (event != null) {
            // If the content is null, or the result is not a Success, nothing is updated.
            Result result = (Result) event.getContentIfNotHandled();
            if (result != null && (result instanceof Result.Success)) {
                // Each Success discards the earlier participants. For example, two successes in a
                // row leave a list holding only the second one's data.
                this.fragment.participants = new ArrayList<>();
                ArrayList participantList = this.fragment.participants;
                if (participantList != null) {
                    participantList.add(((Result.Success) result).data);
                }
                ChatInfoFragment.updateParticipantsUi(this.fragment);
            }
        }
    }
}
