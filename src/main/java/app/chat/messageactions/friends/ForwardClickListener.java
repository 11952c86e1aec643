package app.chat.messageactions.friends;

import android.view.View;

import androidx.appcompat.widget.AppCompatButton;
import androidx.appcompat.widget.AppCompatImageView;

import app.jawab.chat.R;
import app.jawab.chat.database.friend.Friend;

public final class ForwardClickListener implements View.OnClickListener {
    public final AppCompatButton button;
    public final Friend friend;
    public final g0.y.b.q onForward;
    public final FriendViewHolder viewHolder;

    /**
     * showCheckbox and isSendMode are accepted but not stored.
     */
    public ForwardClickListener(AppCompatButton appCompatButton, FriendViewHolder friendViewHolder, boolean showCheckbox, boolean isSendMode, g0.y.b.q onForward, Friend friend) {
        this.button = appCompatButton;
        this.viewHolder = friendViewHolder;
        this.onForward = onForward;
        this.friend = friend;
    }

    @Override // android.view.View.OnClickListener
    public final void onClick(View view) {
        // The button switches to the unselected look and color before the callback runs.
        this.button.setSelected(false);
        AppCompatButton appCompatButton = this.button;
        appCompatButton.setTextColor(h0.j.c.a.b(appCompatButton.getContext(), R.color.chip_unselected));
        g0.k[] sharedElements = new g0.k[1];
        AppCompatImageView appCompatImageView = (AppCompatImageView) this.viewHolder.itemView.findViewById(R.id.friend_account_image);
        sharedElements[0] = new g0.k(appCompatImageView, "friend_account_image");
        h0.w.y.a.b extras = h0.o.a.a(sharedElements);
        // A forward tap always reports checked as TRUE, with the avatar paired with the name
        // "friend_account_image" as the shared element.
        this.onForward.d(this.friend, Boolean.TRUE, extras);
        // Clearing the listener makes the button fire once; it works again only after the row is
        // rebound.
        this.button.setOnClickListener(null);
    }
}
