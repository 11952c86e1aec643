/*
 * A single click listener serves the two actions of an account row, and the int mode chosen at
 * construction picks which one runs. Mode 0 opens the account screen with a shared-element
 * transition built from the row's avatar and follow button. Mode 1 asks the holder's callback to
 * follow the account. The holder and account are stored as Object and cast to AccountViewHolder
 * and Account on every click, so other types fail only when the view is clicked.
 */
package app.feed.adapter2;

import android.view.View;

import androidx.appcompat.widget.AppCompatButton;
import androidx.appcompat.widget.AppCompatImageView;

import app.jawab.chat.R;
import app.jawab.chat.model.Account;

import kotlin.Pair;
import androidx.navigation.fragment.FragmentNavigator;
import androidx.navigation.fragment.FragmentNavigatorExtrasKt;

public final class AccountClickListener implements View.OnClickListener {
    public final int mode;
    public final Object holder;
    public final Object account;

    @Override
    public final void onClick(View view) {
        switch (this.mode) {
            case 0:
                // Shared element pairs for the transition to the account screen
                Pair[] sharedElements = new Pair[2];
                // Each transition name must equal the one bindAccount gave the view, or the view
                // will not animate. For example, row position 3 and account id 42 give
                // "account_image342".
                sharedElements[0] = new Pair<>((AppCompatImageView) ((AccountViewHolder) this.holder).itemView.findViewById(R.id.account_image),
                        "account_image" + ((AccountViewHolder) this.holder).position + ((Account) this.account).getId());
                sharedElements[1] = new Pair<>((AppCompatButton) ((AccountViewHolder) this.holder).itemView.findViewById(R.id.followBtn),
                        "followBtn" + ((AccountViewHolder) this.holder).position + ((Account) this.account).getId());
                FragmentNavigator.Extras extras = FragmentNavigatorExtrasKt.FragmentNavigatorExtras(sharedElements);
                ((AccountViewHolder) this.holder).accountCallback.openAccount((Account) this.account, extras);
                return;
            case 1:
                ((AccountViewHolder) this.holder).accountCallback.followAccount((Account) this.account);
                return;
            default:
                // Any mode other than 0 or 1 throws a NullPointerException.
                throw null;
        }
    }

    public AccountClickListener(int mode, Object holder, Object account) {
        this.mode = mode;
        this.holder = holder;
        this.account = account;
    }
}
