/*
 * Handles a tap on a friend row's checkbox. It passes the friend, whether the checkbox is now
 * checked and shared-element extras for the row's avatar to onSelect. Unlike ForwardClickListener,
 * it stays attached after the tap.
 */
package app.chat.messageactions.friends;

import android.view.View;

import androidx.appcompat.widget.AppCompatCheckBox;
import androidx.appcompat.widget.AppCompatImageView;

import app.jawab.chat.R;
import app.jawab.chat.database.friend.Friend;
import androidx.navigation.fragment.FragmentNavigator;
import androidx.navigation.fragment.FragmentNavigatorExtrasKt;
import kotlin.Pair;
import kotlin.jvm.functions.Function3;

public final class SelectCheckListener implements View.OnClickListener {
    public final Friend friend;
    public final Function3 onSelect;
    public final FriendViewHolder viewHolder;

    public SelectCheckListener(FriendViewHolder friendViewHolder, Function3 onSelect, Friend friend) {
        this.viewHolder = friendViewHolder;
        this.onSelect = onSelect;
        this.friend = friend;
    }

    @Override // android.view.View.OnClickListener
    public final void onClick(View view) {
        Function3 callback = this.onSelect;
        Friend friend = this.friend;
        Pair[] sharedElements = new Pair[1];
        AppCompatImageView appCompatImageView = (AppCompatImageView) this.viewHolder.itemView.findViewById(R.id.friend_account_image);
        sharedElements[0] = new Pair(appCompatImageView, "friend_account_image");
        FragmentNavigator.Extras extras = FragmentNavigatorExtrasKt.FragmentNavigatorExtras(sharedElements);
        AppCompatCheckBox appCompatCheckBox = (AppCompatCheckBox) this.viewHolder.itemView.findViewById(R.id.radioBtn);
        // CompoundButton toggles its checked state before calling the click listener, so this
        // reads the new state. A missing checkbox counts as unchecked.
        callback.invoke(friend, Boolean.valueOf(appCompatCheckBox != null && appCompatCheckBox.isChecked()), extras);
    }
}
