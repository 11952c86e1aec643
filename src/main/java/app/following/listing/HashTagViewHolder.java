/*
 * Holds a hashtag row's view and the callback that click listeners invoke with the row's response.
 */
package app.following.listing;

import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

import app.jawab.chat.model.network.following.HashTagResponse;

import kotlin.Unit;
import kotlin.jvm.functions.Function1;

public final class HashTagViewHolder extends RecyclerView.ViewHolder {
    public final Function1<HashTagResponse, Unit> hashTagClick;

    @SuppressWarnings("unchecked")
    public HashTagViewHolder(View itemView, Function1<? super HashTagResponse, Unit> hashTagClick) {
        super(itemView);
        // The cast drops the wildcard. Callers in this package pass only HashTagResponse values to
        // it.
        this.hashTagClick = (Function1<HashTagResponse, Unit>) hashTagClick;
    }
}
