package app.chat.adapter;

import androidx.recyclerview.widget.RecyclerView;

import app.jawab.chat.R;
import app.jawab.chat.ui.chat.ChatFragment;

import im.ene.toro.widget.Container;

import kotlin.jvm.internal.Intrinsics;

/**
 * Watches the messages list and acts only in d. The other callbacks are deliberately empty.
 */
public final class ChatScrollObserver extends RecyclerView.g {
    public final ChatFragment chatFragment;

    public ChatScrollObserver(ChatFragment chatFragment) {
        this.chatFragment = chatFragment;
    }

    @Override // androidx.recyclerview.widget.RecyclerView.g
    public void b(int start, int count) {
    }

    @Override // androidx.recyclerview.widget.RecyclerView.g
    public void c(int start, int count, Object payload) {
    }

    @Override // androidx.recyclerview.widget.RecyclerView.g
    public void e(int from, int to, int count) {
    }

    @Override // androidx.recyclerview.widget.RecyclerView.g
    public void f(int start, int count) {
    }

    @Override // androidx.recyclerview.widget.RecyclerView.g
    public void d(int start, int count) {
        // Only a single item at position 0 triggers this; batches and other positions leave the
        // scroll alone. The view lookup can return null, for example once the fragment's view is
        // gone.
        if (start == 0 && count == 1) {
            RecyclerView recyclerView = (Container) this.chatFragment._$_findCachedViewById(R.id.messagesRecyclerView);
            if (recyclerView != null) {
                recyclerView.j0(start);
            }
        }
        Intrinsics.areEqual(this.chatFragment.loadingState.d(), Boolean.TRUE);
    }
}
