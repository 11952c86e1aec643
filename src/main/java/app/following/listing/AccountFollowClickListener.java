/*
 * Builds a click handler for a list row that pairs the row's account image and follow button with
 * transition names, then hands the account and those navigation extras to a caller-supplied
 * callback. Names combine a fixed prefix, the holder's stored position and the account id, so each
 * row's shared elements get their own names.
 */
package app.following.listing;

import android.view.View;

import app.jawab.chat.R;
import app.jawab.chat.model.Account;

import kotlin.Pair;
import kotlin.jvm.functions.Function2;
import androidx.navigation.fragment.FragmentNavigator;
import androidx.navigation.fragment.FragmentNavigatorExtrasKt;

public final class AccountFollowClickListener implements View.OnClickListener {
    public final PositionViewHolder holder;

    public final Account account;

    public final Function2 onAccountClick;

    public AccountFollowClickListener(PositionViewHolder holder, Account account, Function2 onAccountClick) {
        this.holder = holder;
        this.account = account;
        this.onAccountClick = onAccountClick;
    }

    @Override // android.view.View.OnClickListener
    public final void onClick(View view) {
        // Shared elements for the transition to the account screen
        Pair[] sharedElements = new Pair[2];
        View itemView = this.holder.itemView;
        Account imageAccount = this.account;
        // The name is prefix + position + id. For position 3 and id 42 it is "account_image342". A
        // null account appends "null", giving "account_image3null".
        sharedElements[0] = new Pair<>(itemView.findViewById(R.id.account_image), "account_image" + this.holder.position + (imageAccount != null ? Integer.valueOf(imageAccount.getId()) : null));
        View buttonItemView = this.holder.itemView;
        Account buttonAccount = this.account;
        sharedElements[1] = new Pair<>(buttonItemView.findViewById(R.id.followBtn), "followBtn" + this.holder.position + (buttonAccount != null ? Integer.valueOf(buttonAccount.getId()) : null));
        // Wraps both view/name pairs as navigation extras so the destination can animate these two
        // views.
        FragmentNavigator.Extras extras = FragmentNavigatorExtrasKt.FragmentNavigatorExtras(sharedElements);
        // The account may be null here; the callback decides what to do with it.
        this.onAccountClick.invoke(this.account, extras);
    }
}
