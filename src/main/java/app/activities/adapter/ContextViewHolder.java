/*
 * Holds a RecyclerView item view together with the Context it was built with; both constructor
 * arguments are checked, and a null one throws at construction.
 */
package app.activities.adapter;

import android.content.Context;
import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

import kotlin.jvm.internal.Intrinsics;

public final class ContextViewHolder extends RecyclerView.ViewHolder {
    public final Context context;

    public ContextViewHolder(Context context2, View itemView) {
        super(itemView);
        Intrinsics.checkNotNullParameter(context2, "context");
        Intrinsics.checkNotNullParameter(itemView, "itemView");
        this.context = context2;
    }
}
