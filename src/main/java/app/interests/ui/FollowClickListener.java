/*
 * Click handler for one hashtag chip. It flips the item's following flag in place and, when the
 * holder has a listener, reports the change with the tag id.
 */
package app.interests.ui;

import android.view.View;

import app.interests.callback.InterestsListener;
import app.jawab.chat.network.community.FollowHashTagItem;

public final class FollowClickListener implements View.OnClickListener {
    public final HashTagViewHolder holder;
    public final FollowHashTagItem item;

    // Toggles the follow state of the tag and reports it to the listener
    @Override
    public final void onClick(View view) {
        FollowHashTagItem item = this.item;
        // A null item makes the click do nothing.
        if (item != null) {
            // The flag is flipped before the listener runs, so the listener sees the new state.
            item.setAccount_following(!item.getAccount_following());
            InterestsListener interestsListener;
            if (this.holder.listener != null) {
                HashTagViewHolder hashTagViewHolder = this.holder;
                interestsListener = hashTagViewHolder.listener;
                Integer id = this.item.getId();
                // A missing id is reported as 0.
                interestsListener.onTagFollowChanged(id != null ? id : 0, this.item);
            }
        }
    }

    public FollowClickListener(HashTagViewHolder hashTagViewHolder, FollowHashTagItem hashTagItem) {
        this.holder = hashTagViewHolder;
        this.item = hashTagItem;
    }
}
