/*
 * Holds one hashtag chip view with its context and an optional listener, which FollowClickListener
 * reads to report follow toggles.
 */
package app.interests.ui;

import android.content.Context;
import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

import app.interests.callback.InterestsListener;

import kotlin.jvm.internal.Intrinsics;

public final class HashTagViewHolder extends RecyclerView.ViewHolder {
    public final Context context;
    public final View holderView;
    public final InterestsListener listener;

    public HashTagViewHolder(Context context, View holderView, InterestsListener listener) {
        super(holderView);
        Intrinsics.checkNotNullParameter(context, "context");
        Intrinsics.checkNotNullParameter(holderView, "holderView");
        this.context = context;
        this.holderView = holderView;
        // The listener is not checked; when it is null, a click only flips the item's flag
        // locally.
        this.listener = listener;
    }
}
