/*
 * Shared dialog button listener that closes the dialog whose button was clicked and does nothing
 * else.
 */
package app.jawab.chat.subscription;

import android.content.DialogInterface;

public final class DismissOnClickListener implements DialogInterface.OnClickListener {
    public static final DismissOnClickListener INSTANCE = new DismissOnClickListener();

    @Override
    public final void onClick(DialogInterface dialogInterface, int i) {
        dialogInterface.dismiss();
    }
}
