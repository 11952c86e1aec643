/*
 * When a bottom sheet dialog appears, finds its design_bottom_sheet container and tells that
 * container's behavior to skip the collapsed state. Dragging the sheet down then hides it instead
 * of stopping half open.
 */
package app.chat.ui.options;

import android.content.DialogInterface;
import android.widget.FrameLayout;

import app.jawab.chat.R;

import com.google.android.material.bottomsheet.BottomSheetBehavior;

import com.google.android.material.bottomsheet.BottomSheetDialog;

public final class BottomSheetShowListener implements DialogInterface.OnShowListener {
    /**
     * Holds no state, so one instance serves every dialog.
     */
    public static final BottomSheetShowListener INSTANCE = new BottomSheetShowListener();

    @Override // android.content.DialogInterface.OnShowListener
    public final void onShow(DialogInterface dialogInterface) {
        FrameLayout frameLayout;
        // Dialogs that are not a BottomSheetDialog are treated as null, so the listener does nothing for them.
        if (!(dialogInterface instanceof BottomSheetDialog)) {
            dialogInterface = null;
        }
        BottomSheetDialog bottomSheetDialog = (BottomSheetDialog) dialogInterface;
        if (bottomSheetDialog != null) {
            frameLayout = (FrameLayout) bottomSheetDialog.findViewById(R.id.design_bottom_sheet);
        } else {
            frameLayout = null;
        }
        if (frameLayout != null) {
            // BottomSheetBehavior.from throws if the container's layout params carry no
            // BottomSheetBehavior.
            BottomSheetBehavior.from(frameLayout).setSkipCollapsed(true);
        }
    }
}
