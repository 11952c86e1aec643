package app.chat.messageactions.friends;

import android.view.View;

import androidx.appcompat.widget.AppCompatCheckBox;
import androidx.appcompat.widget.AppCompatImageView;

import app.jawab.chat.R;
import app.jawab.chat.database.friend.Friend;

/**
 * Reports a checkbox tap with the friend, the checkbox state and the avatar as a shared element.
 */
public final class SelectCheckListener implements View.OnClickListener {
    public final Friend friend;
    public final g0.y.b.q onSelect;
    public final FriendViewHolder viewHolder;

    public SelectCheckListener(FriendViewHolder friendViewHolder, g0.y.b.q onSelect, Friend friend) {
        this.viewHolder = friendViewHolder;
        this.onSelect = onSelect;
        this.friend = friend;
    }

    @Override // android.view.View.OnClickListener
    public final void onClick(View view) {
        g0.y.b.q callback = this.onSelect;
        Friend friend = this.friend;
        g0.k[] sharedElements = new g0.k[1];
        AppCompatImageView appCompatImageView = (AppCompatImageView) this.viewHolder.itemView.findViewById(R.id.friend_account_image);
        sharedElements[0] = new g0.k(appCompatImageView, "friend_account_image");
        h0.w.y.a.b extras = h0.o.a.a(sharedElements);
        AppCompatCheckBox appCompatCheckBox = (AppCompatCheckBox) this.viewHolder.itemView.findViewById(R.id.radioBtn);
        // The checkbox has already toggled when onClick runs, so this is the new state. A missing
        // checkbox reports false.
        callback.d(friend, Boolean.valueOf(appCompatCheckBox != null && appCompatCheckBox.isChecked()), extras);
    }
}
