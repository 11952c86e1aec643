/*
 * Stateless dialog button handler that only dismisses its dialog, so the single INSTANCE can serve
 * every dialog.
 */
package app.jawab.chat.di;

import android.content.DialogInterface;

public final class DismissClickListener implements DialogInterface.OnClickListener {
    public static final DismissClickListener INSTANCE = new DismissClickListener();

    @Override
    public final void onClick(DialogInterface dialog, int which) {
        dialog.dismiss();
    }
}
