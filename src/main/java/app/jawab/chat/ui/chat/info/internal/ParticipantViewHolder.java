/*
 * Minimal RecyclerView holder for a participant row. It checks that the view and the account are
 * non-null, and keeps the view only through the base class's itemView.
 */
package app.jawab.chat.ui.chat.info.internal;

import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

import app.jawab.chat.model.Account;

import kotlin.jvm.internal.Intrinsics;

public final class ParticipantViewHolder extends RecyclerView.ViewHolder {
    public ParticipantViewHolder(View view, Account account) {
        super(view);
        Intrinsics.checkNotNullParameter(view, "itemView");
        Intrinsics.checkNotNullParameter(account, "mAccount");
    }
}
