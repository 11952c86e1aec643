/*
 * Reacts to result events from a LiveData: when a Success result arrives, it points the view model
 * at the fragment's current chat. It then starts a coroutine in the fragment's lifecycle scope,
 * handing that coroutine the result and this observer.
 */
package app.chat.adapter;

import androidx.lifecycle.Observer;

import app.jawab.chat.ui.coroutines.Event;
import app.jawab.chat.database.chat.ChatDao;
import app.jawab.chat.ui.chat.ChatFragment;
import app.jawab.chat.ui.chat.ChatViewModel;
import app.jawab.chat.util.Result;

import kotlin.jvm.internal.Intrinsics;
import androidx.lifecycle.LifecycleOwnerKt;
import kotlin.coroutines.EmptyCoroutineContext;
import kotlinx.coroutines.BuildersKt;
import kotlinx.coroutines.CoroutineStart;

/**
 * Observes result events; on success it selects the current chat and launches follow-up work.
 */
public final class ChatEventObserver<T> implements Observer {
    public final ChatFragment fragment;

    @Override
    public void onChanged(Object p) {
        Event event = (Event) p;
        Result result = (Result) event.getContentIfNotHandled();
        // Only a Success result goes on; null, Loading and every other result kind are ignored.
        if (result != null && !(result instanceof Result.Loading) && result instanceof Result.Success) {
            ChatDao.ChatDetails chatDetails = this.fragment.chatDetails;
            if (chatDetails != null) {
                String chatId = chatDetails.getChatId();
                if (chatId != null) {
                    ChatViewModel viewModel = this.fragment.getChatViewModel();
                    ChatState.ChatIdSelection state = ChatState.ChatIdSelection.INSTANCE;
                    Intrinsics.checkNotNullParameter(chatId, "<set-?>");
                    // ChatIdSelection keeps the id in a static field, so it must be written before
                    // the shared INSTANCE is handed to setStateEvent.
                    ChatState.ChatIdSelection.chatId = chatId;
                    viewModel.setStateEvent(state);
                }
            }

            // Runs for every Success, even when no chat details or chat id were available above.
            BuildersKt.launch(LifecycleOwnerKt.getLifecycleScope(this.fragment), EmptyCoroutineContext.INSTANCE, CoroutineStart.DEFAULT, new ChatObserverCoroutine(result, null, this));
        }
    }

    public ChatEventObserver(ChatFragment fragment) {
        this.fragment = fragment;
    }
}
