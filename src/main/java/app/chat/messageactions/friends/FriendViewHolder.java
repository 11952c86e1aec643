/*
 * Holds a friend row's view together with the context and Glide RequestManager that the adapters'
 * bind code uses. When requestManager is null, that code skips loading the avatar.
 */
package app.chat.messageactions.friends;

import android.content.Context;
import android.view.View;

import androidx.recyclerview.widget.RecyclerView;
import com.bumptech.glide.RequestManager;
import kotlin.jvm.internal.Intrinsics;


public final class FriendViewHolder extends RecyclerView.ViewHolder {
    public final Context context;
    public final View itemView;
    public final RequestManager requestManager;

    public FriendViewHolder(Context context, View view, RequestManager requestManager) {
        super(view);
        Intrinsics.checkNotNullParameter(context, "context");
        Intrinsics.checkNotNullParameter(view, "view");
        this.context = context;
        this.itemView = view;
        this.requestManager = requestManager;
    }
}
