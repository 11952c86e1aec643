/*
 * Handles a tap on a friend row's forward or send button. It turns the button grey, wraps the
 * row's avatar image as a shared-element transition named "friend_account_image" and passes the
 * friend, TRUE and those extras to onForward. It then removes itself from the button.
 */
package app.chat.messageactions.friends;

import android.view.View;

import androidx.appcompat.widget.AppCompatButton;
import androidx.appcompat.widget.AppCompatImageView;

import app.jawab.chat.R;
import app.jawab.chat.database.friend.Friend;
import androidx.core.content.ContextCompat;
import androidx.navigation.fragment.FragmentNavigator;
import androidx.navigation.fragment.FragmentNavigatorExtrasKt;
import kotlin.Pair;
import kotlin.jvm.functions.Function3;

public final class ForwardClickListener implements View.OnClickListener {
    public final AppCompatButton button;
    public final Friend friend;
    public final Function3 onForward;
    public final FriendViewHolder viewHolder;

    public ForwardClickListener(AppCompatButton appCompatButton, FriendViewHolder friendViewHolder, boolean showCheckbox, boolean isSendMode, Function3 onForward, Friend friend) {
        this.button = appCompatButton;
        this.viewHolder = friendViewHolder;
        this.onForward = onForward;
        this.friend = friend;
    }

    @Override // android.view.View.OnClickListener
    public final void onClick(View view) {
        // Undoes the selected look that onBindViewHolder gives the button.
        this.button.setSelected(false);
        AppCompatButton appCompatButton = this.button;
        appCompatButton.setTextColor(ContextCompat.getColor(appCompatButton.getContext(), R.color.chip_unselected));
        Pair[] sharedElements = new Pair[1];
        AppCompatImageView appCompatImageView = (AppCompatImageView) this.viewHolder.itemView.findViewById(R.id.friend_account_image);
        sharedElements[0] = new Pair(appCompatImageView, "friend_account_image");
        FragmentNavigator.Extras extras = FragmentNavigatorExtrasKt.FragmentNavigatorExtras(sharedElements);
        // The flag is always TRUE here, whereas SelectCheckListener passes the checkbox's state.
        this.onForward.invoke(this.friend, Boolean.TRUE, extras);
        // Until the row is bound again and a new listener is installed, further taps on this
        // button do nothing.
        this.button.setOnClickListener(null);
    }
}
