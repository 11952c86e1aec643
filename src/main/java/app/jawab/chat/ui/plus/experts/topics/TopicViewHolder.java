/*
 * Holds one topic row; the adapter looks up topicTitle and topicLayout on itemView at each bind,
 * and this class's itemView field is set to the same view given to the base constructor.
 */
package app.jawab.chat.ui.plus.experts.topics;

import android.content.Context;
import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

import kotlin.jvm.internal.Intrinsics;

public final class TopicViewHolder extends RecyclerView.ViewHolder {
    public final View itemView;

    public TopicViewHolder(Context context, View view) {
        super(view);
        Intrinsics.checkNotNullParameter(context, "context");
        Intrinsics.checkNotNullParameter(view, "view");
        this.itemView = view;
    }
}
