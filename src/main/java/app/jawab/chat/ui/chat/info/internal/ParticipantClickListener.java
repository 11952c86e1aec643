/*
 * Click listener for a participant row. It pairs the row's avatar view with a shared-element name
 * built from account_image and the account id, then passes the account and the resulting navigator
 * extras to the stored callback.
 */
package app.jawab.chat.ui.chat.info.internal;

import android.view.View;

import androidx.navigation.fragment.FragmentNavigatorExtrasKt;

import app.jawab.chat.R;
import app.jawab.chat.model.Account;

import kotlin.Pair;
import kotlin.jvm.functions.Function2;
import kotlin.jvm.internal.Intrinsics;

public final class ParticipantClickListener implements View.OnClickListener {
    public final Account account;
    public final ParticipantViewHolder holder;
    public final Function2 onAccountSelected;

    @Override
    public final void onClick(View view) {
        Pair[] sharedElements = new Pair[1];
        View itemView = this.holder.itemView;
        Intrinsics.checkNotNullExpressionValue(itemView, "itemView");
        // For example, account id 9 gives the name account_image9. This single pair becomes the
        // FragmentNavigator.Extras.
        sharedElements[0] = new Pair(itemView.findViewById(R.id.participant_account_image), new StringBuilder().append("account_image").append(this.account.getId()).toString());
        // The clicked view is not used; the account and holder come from construction.
        this.onAccountSelected.invoke(this.account, FragmentNavigatorExtrasKt.FragmentNavigatorExtras(sharedElements));
    }

    public ParticipantClickListener(ParticipantViewHolder participantViewHolder, Account account, Function2 onAccountSelected) {
        this.holder = participantViewHolder;
        this.account = account;
        this.onAccountSelected = onAccountSelected;
    }
}
