/*
 * Forwards a row click to the supplied callback with the follower captured at construction,
 * ignoring the clicked view.
 */
package app.following.listing;

import android.view.View;

import app.jawab.chat.model.network.following.FollowerAccount;

import kotlin.jvm.functions.Function1;

public final class FollowerClickListener implements View.OnClickListener {

    public final Function1 listener;
    public final FollowerAccount account;

    public FollowerClickListener(Function1 listener, FollowerAccount account) {
        this.listener = listener;
        this.account = account;
    }

    @Override
    public final void onClick(final View view) {
        listener.invoke(account);
    }

}
