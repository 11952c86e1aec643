/*
 * Turns a click on any view into a call of the stored one-argument callback, passing the Friend
 * captured at construction rather than the clicked view.
 */
package app.chat.messageactions.friends;

import android.view.View;

import app.jawab.chat.database.friend.Friend;

import kotlin.jvm.functions.Function1;

public final class FriendClickListener implements View.OnClickListener {
    public final Function1 onClickCallback;
    public final Friend register;

    public FriendClickListener(Function1 onClickCallback, Friend friend) {
        this.onClickCallback = onClickCallback;
        this.register = friend;
    }

    @Override
    public final void onClick(View view) {
        // The clicked view is ignored, so one listener always reports the same friend it was built
        // with.
        this.onClickCallback.invoke(this.register);
    }
}
