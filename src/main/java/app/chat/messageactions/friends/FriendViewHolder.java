package app.chat.messageactions.friends;

import android.content.Context;
import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

import g0.y.c.k;

/**
 * Carries the context and requestManager used while binding. A null requestManager means avatars
 * are not loaded.
 */
public final class FriendViewHolder extends RecyclerView.b0 {
    public final Context context;
    public final View itemView;
    public final p0.d.a.i requestManager;

    public FriendViewHolder(Context context, View view, p0.d.a.i requestManager) {
        super(view);
        k.e(context, "context");
        k.e(view, "view");
        this.context = context;
        this.itemView = view;
        this.requestManager = requestManager;
    }
}
