/*
 * Row holder for the chat list that keeps the Android context, the inflated row view and a Glide
 * request manager, so the listeners and binding code can reach them.
 */
package app.chat.adapter;

import android.content.Context;
import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

import com.bumptech.glide.RequestManager;

public final class ChatItemViewHolder extends RecyclerView.ViewHolder {
    public final Context context;
    public final View view;
    public final RequestManager requestManager;

    public ChatItemViewHolder(Context context, View view, RequestManager requestManager) {
        super(view);
        this.context = context;
        // The same view is passed to super, so it is also itemView; the click listeners look up
        // child views through this field.
        this.view = view;
        this.requestManager = requestManager;
    }
}
