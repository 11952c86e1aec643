package app.chat.adapter;

import android.view.View;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import app.jawab.chat.ui.chat.ChatFragment;

import kotlin.jvm.internal.Intrinsics;
import androidx.lifecycle.MutableLiveData;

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
        Intrinsics.checkNotNullParameter(recyclerView, "recyclerView");
        MutableLiveData<Boolean> state = this.fragment.loadingState;
        LinearLayoutManager manager = this.layoutManager;
        // Position of the last completely visible item, or -1 when there is none.
        View view = manager.findViewByPosition(manager.findLastCompletelyVisibleItemPosition());
        int position;
        if (view != null) {
            position = manager.getPosition(view);
        } else {
            position = -1;
        }

        // The value is true unless the position is exactly 0; -1, meaning no fully visible item,
        // also gives true. It is recomputed on every scroll callback, horizontal ones included.
        state.setValue(position != 0);
    }

    public ChatScrollListener(ChatFragment fragment, LinearLayoutManager layoutManager) {
        this.fragment = fragment;
        this.layoutManager = layoutManager;
    }
}
