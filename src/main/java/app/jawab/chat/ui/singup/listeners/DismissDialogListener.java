/*
 * A single stateless listener whose click dismisses the dialog it is attached to, whichever button
 * was pressed; the one INSTANCE can serve any number of dialogs.
 */
package app.jawab.chat.ui.singup.listeners;

import android.content.DialogInterface;

public final class DismissDialogListener implements DialogInterface.OnClickListener {
    public static final DismissDialogListener INSTANCE = new DismissDialogListener();

    @Override
    public final void onClick(DialogInterface dialogInterface, int i) {
        dialogInterface.dismiss();
    }
}
