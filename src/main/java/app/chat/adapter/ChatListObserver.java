/*
 * Watches a Result stream for the chat list. On each success it asks the chat view model to
 * refresh the list for the active account, then continues in a lifecycle-bound coroutine.
 */
package app.chat.adapter;

import androidx.lifecycle.Observer;

import app.jawab.chat.util.Result;
import app.jawab.chat.ui.chat.ChatListFragment;
import androidx.lifecycle.LifecycleOwnerKt;
import kotlin.coroutines.EmptyCoroutineContext;
import kotlinx.coroutines.BuildersKt;
import kotlinx.coroutines.CoroutineStart;

public final class ChatListObserver<T> implements Observer {

    public final ChatListFragment fragment;

    public ChatListObserver(ChatListFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onChanged(Object o) {
        var event = (Result) o;
        // Results that are not a Success, and null, fail the instanceof check and are ignored.
        if (event instanceof Result.Success) {
            final var account = fragment.getAccount();
            // Without an account the refresh is skipped, but the coroutine below still launches.
            if (account != null) {
                var viewModel = fragment.getChatViewModel();
                var state = ChatState.ChatListRefresh.INSTANCE;
                state.setActiveAccount(account);
                viewModel.setStateEvent(state);
            }
            // Continues the handling in a coroutine bound to the fragment's lifecycle
            BuildersKt.launch(LifecycleOwnerKt.getLifecycleScope(fragment), EmptyCoroutineContext.INSTANCE, CoroutineStart.DEFAULT, new ChatListObserverCoroutine(this, event, null));
        }
    }

}
