/*
 * Sends a hashtag row click to the view holder's callback with the response captured at
 * construction. The clicked view is ignored.
 */
package app.following.listing;

import android.view.View;

import app.jawab.chat.model.network.following.HashTagResponse;

public final class HashTagClickListener implements View.OnClickListener {

    public final HashTagViewHolder viewHolder;
    public final HashTagResponse response;

    public HashTagClickListener(HashTagViewHolder viewHolder, HashTagResponse response) {
        this.viewHolder = viewHolder;
        this.response = response;
    }

    @Override
    public final void onClick(final View view) {
        viewHolder.hashTagClick.invoke(response);
    }
}
