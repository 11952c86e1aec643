/*
 * Watches the message adapter. When exactly one item is inserted at position 0, it scrolls the
 * fragment's messages list to that position so the new item is in view. Every other change
 * callback does nothing.
 */
package app.chat.adapter;

import androidx.recyclerview.widget.RecyclerView;

import app.jawab.chat.R;
import app.jawab.chat.ui.chat.ChatFragment;

import im.ene.toro.widget.Container;

import kotlin.jvm.internal.Intrinsics;

public final class ChatScrollObserver extends RecyclerView.AdapterDataObserver {
    public final ChatFragment chatFragment;

    public ChatScrollObserver(ChatFragment chatFragment) {
        this.chatFragment = chatFragment;
    }

    @Override // androidx.recyclerview.widget.RecyclerView.AdapterDataObserver
    public void onItemRangeChanged(int start, int count) {
    }

    @Override // androidx.recyclerview.widget.RecyclerView.AdapterDataObserver
    public void onItemRangeChanged(int start, int count, Object payload) {
    }

    @Override // androidx.recyclerview.widget.RecyclerView.AdapterDataObserver
    public void onItemRangeMoved(int from, int to, int count) {
    }

    @Override // androidx.recyclerview.widget.RecyclerView.AdapterDataObserver
    public void onItemRangeRemoved(int start, int count) {
    }

    @Override // androidx.recyclerview.widget.RecyclerView.AdapterDataObserver
    public void onItemRangeInserted(int start, int count) {
        // Only a single insert at index 0 qualifies. Start 0 with count 3, or start 5 with count
        // 1, leaves the scroll position alone.
        if (start == 0 && count == 1) {
            RecyclerView recyclerView = (Container) this.chatFragment.getCachedView(R.id.messagesRecyclerView);
            // The cached-view lookup may return null; in that case the scroll is skipped instead
            // of failing.
            if (recyclerView != null) {
                recyclerView.scrollToPosition(start);
            }
        }
        Intrinsics.areEqual(this.chatFragment.loadingState.getValue(), Boolean.TRUE);
    }
}
