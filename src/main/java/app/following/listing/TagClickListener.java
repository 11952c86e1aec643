/*
 * Click listener made by TagViewHolder.bind for each bound row, holding that holder and the tag
 * shown in it.
 */
package app.following.listing;

import android.view.View;

import app.jawab.chat.model.network.TagItem;

// Opens the clicked hashtag through the holder's account callback.
public final class TagClickListener implements View.OnClickListener {
    public final TagViewHolder this$0;
    /**
     * The tag is fixed when the listener is created, so a rebound row gets a new listener carrying
     * its new tag.
     */
    public final TagItem this$1;

    @Override // android.view.View.OnClickListener
    public final void onClick(View view) {
        // Passes null as the second argument to openHashtag.
        this.this$0.accountCallback.openHashtag(this.this$1, null);
    }

    public TagClickListener(TagViewHolder tagViewHolder, TagItem tagItem) {
        this.this$0 = tagViewHolder;
        this.this$1 = tagItem;
    }
}
