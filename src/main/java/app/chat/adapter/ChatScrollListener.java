package app.chat.adapter;

import android.view.View;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import app.jawab.chat.ui.chat.ChatFragment;

import kotlin.jvm.internal.Intrinsics;

/**
 * Updates the fragment's state while the chat list is scrolled.
 */
public final class ChatScrollListener extends RecyclerView.OnScrollListener {
    /**
     * The fragment containing the chat list.
     */
    public final ChatFragment fragment;
    /**
     * The layout manager for the chat list.
     */
    public final LinearLayoutManager layoutManager;

    /**
     * Called when the chat list is scrolled.
     *
     * @param recyclerView The RecyclerView that is being scrolled.
     * @param dx The horizontal scroll offset.
     * @param dy The vertical scroll offset.
     */
    @Override
    public void onScrolled(RecyclerView recyclerView, int dx, int dy) {
        Intrinsics.e(recyclerView, "recyclerView");
        h0.s.v<Boolean> state = this.fragment.loadingState;
        LinearLayoutManager manager = this.layoutManager;
        // Position of the last completely visible item, or -1 when there is none.
        View view = manager.C1(manager.M() - 1, -1, true, false);
        int position;
        if (view != null) {
            position = manager.c0(view);
        } else {
            position = -1;
        }

        // The value is true unless the position is exactly 0; -1, meaning no fully visible item,
        // also gives true. It is recomputed on every scroll callback, horizontal ones included.
        state.l(position != 0);
    }

    public ChatScrollListener(ChatFragment fragment, LinearLayoutManager layoutManager) {
        this.fragment = fragment;
        this.layoutManager = layoutManager;
    }
}
