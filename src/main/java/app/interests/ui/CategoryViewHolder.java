/*
 * Holds one category row, together with the context and listener that InterestsCategoryAdapter
 * reads when it builds the row's chip adapter.
 */
package app.interests.ui;

import android.content.Context;
import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

import app.interests.callback.InterestsListener;

import kotlin.jvm.internal.Intrinsics;

public final class CategoryViewHolder extends RecyclerView.ViewHolder {
    public final InterestsListener callback;
    public final Context context;
    public final View holderView;

    public CategoryViewHolder(Context context, View holderView, InterestsListener callback) {
        super(holderView);
        Intrinsics.checkNotNullParameter(context, "context");
        Intrinsics.checkNotNullParameter(holderView, "holderView");
        // The callback must be non-null here, unlike the optional listener in HashTagViewHolder.
        Intrinsics.checkNotNullParameter(callback, "callback");
        this.context = context;
        this.holderView = holderView;
        this.callback = callback;
    }
}
