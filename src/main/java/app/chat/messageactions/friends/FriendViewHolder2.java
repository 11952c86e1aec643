/*
 * RecyclerView view holder for a row view that also carries the row's Context and a Glide
 * RequestManager, so code that holds the holder can reach both.
 */
package app.chat.messageactions.friends;

import android.content.Context;
import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

import com.bumptech.glide.RequestManager;

import kotlin.jvm.internal.Intrinsics;

public final class FriendViewHolder2 extends RecyclerView.ViewHolder {
    public final Context context;
    public final View view;
    public final RequestManager requestManager;

    public FriendViewHolder2(Context context, View view, RequestManager requestManager) {
        super(view);
        // The context and view must be non-null. The RequestManager is stored without a check.
        Intrinsics.checkNotNullParameter(context, "context");
        Intrinsics.checkNotNullParameter(view, "view");
        this.context = context;
        this.view = view;
        this.requestManager = requestManager;
    }
}
