/*
 * Once the dialog is shown, recolors its negative button with the app's primary text color, taken
 * through the handler's fragment.
 */
package app.chat.adapter;

import android.app.AlertDialog;
import android.content.DialogInterface;

import app.jawab.chat.R;
import androidx.core.content.ContextCompat;

public final class ColoredButtonOnShowListener implements DialogInterface.OnShowListener {
    public final AlertDialog dialog;
    public final ChatItemActionHandler dialogHolder;

    public ColoredButtonOnShowListener(AlertDialog alertDialog, ChatItemActionHandler chatItemActionHandler) {
        this.dialog = alertDialog;
        this.dialogHolder = chatItemActionHandler;
    }

    @Override // android.content.DialogInterface.OnShowListener
    public final void onShow(DialogInterface dialogInterface) {
        // -2 is AlertDialog's negative button, and that button exists only after the dialog is
        // shown, which is why this runs in onShow. requireContext throws if the fragment is
        // detached.
        this.dialog.getButton(-2).setTextColor(ContextCompat.getColor(this.dialogHolder.fragment.requireContext(), R.color.text_primary_color));
    }
}
