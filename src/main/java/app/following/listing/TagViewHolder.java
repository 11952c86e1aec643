/*
 * RecyclerView holder for one hashtag row. bind is called for each item shown and attaches a new
 * TagClickListener carrying that item, so a click reports the tag currently bound. Every click
 * from this holder goes through the AccountCallback passed at construction.
 */
package app.following.listing;

import android.view.View;

import androidx.appcompat.widget.AppCompatTextView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.RecyclerView;

import app.jawab.chat.R;
import app.jawab.chat.model.network.TagItem;
import app.jawab.chat.ui.community.callback.AccountCallback;

// Holder of one hashtag row: shows the tag and opens it on click.
public final class TagViewHolder extends RecyclerView.ViewHolder {
    /**
     * Read by TagClickListener when a row is clicked.
     */
    public final AccountCallback accountCallback;

    public TagViewHolder(View view, AccountCallback accountCallback) {
        super(view);
        this.accountCallback = accountCallback;
    }

    public final void bind(TagItem tagItem) {
        // The views are looked up on every bind. A missing view is skipped, so the row shows no
        // text or ignores clicks instead of failing.
        AppCompatTextView appCompatTextView = (AppCompatTextView) this.itemView.findViewById(R.id.text_view_hashtag);
        if (appCompatTextView != null) {
            appCompatTextView.setText(tagItem.getHashTag());
        }
        ConstraintLayout constraintLayout = (ConstraintLayout) this.itemView.findViewById(R.id.hashtag_layout);
        if (constraintLayout != null) {
            constraintLayout.setOnClickListener(new TagClickListener(this, tagItem));
        }
    }
}
