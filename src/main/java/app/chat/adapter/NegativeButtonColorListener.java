/*
 * Colors the leave prompt's negative button with text_primary_color once the dialog is shown. This
 * is done in onShow because AlertDialog.getButton returns the buttons only after the dialog has
 * been shown.
 */
package app.chat.adapter;

import android.app.AlertDialog;
import android.content.DialogInterface;

import androidx.core.content.ContextCompat;

import app.jawab.chat.R;

/**
 * Tints the negative button of the leave-group prompt.
 */
public final class NegativeButtonColorListener implements DialogInterface.OnShowListener {
    public final AlertDialog dialog;
    public final ChatItemActionHandler handler;

    @Override
    public final void onShow(DialogInterface dialogInterface) {
        // The color is resolved through the handler's fragment, so that fragment must still be
        // attached when the dialog appears.
        this.dialog.getButton(AlertDialog.BUTTON_NEGATIVE).setTextColor(ContextCompat.getColor(handler.fragment.requireContext(), R.color.text_primary_color));
    }


    public NegativeButtonColorListener(AlertDialog alertDialog, String str, ChatItemActionHandler cl) {
        this.dialog = alertDialog;
        this.handler = cl;
    }
}
