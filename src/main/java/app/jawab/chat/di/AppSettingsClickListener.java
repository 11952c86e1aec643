/*
 * Dialog button handler that opens the system app-details settings screen for package
 * app.jawab.chat from the given fragment, then closes the dialog.
 */
package app.jawab.chat.di;

import android.content.DialogInterface;
import android.content.Intent;
import android.net.Uri;

public final class AppSettingsClickListener implements DialogInterface.OnClickListener {
    public final BaseDeepLinkFragment activity;

    public AppSettingsClickListener(BaseDeepLinkFragment activity, int delta) {
        this.activity = activity;
    }

    @Override
    public final void onClick(DialogInterface dialog, int which) {
        try {
            this.activity.startActivity(new Intent("android.settings.APPLICATION_DETAILS_SETTINGS",
                    Uri.parse("package:app.jawab.chat")));
        } catch (Exception e) {
        }

        // Runs even if starting the settings screen failed, because the catch above swallows any
        // Exception.
        dialog.dismiss();
    }
}
