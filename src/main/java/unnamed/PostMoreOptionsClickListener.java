/*
 * Closes a PostMoreOptionsBottomDialogFragment on click after reporting how it was closed. Kind 0
 * sends SheetEvent.Cancel and kind 1 sends SheetEvent.Close to the optionSelected function; any
 * other kind throws NullPointerException.
 */
package unnamed;

import android.view.View;

import app.jawab.chat.ui.community.dialogs.PostMoreOptionsBottomDialogFragment;
import app.sheet.options.SheetEvent;

public final class PostMoreOptionsClickListener implements View.OnClickListener {
    public final int kind;
    /**
     * The event is delivered before dismiss, so its handler runs while the dialog is still shown.
     */
    public final Object fragment;

    @Override
    public final void onClick(View view) {
        int kind = this.kind;
        if (kind != 0) {
            if (kind != 1) {
                throw null;
            }
            ((PostMoreOptionsBottomDialogFragment) fragment).getOptionSelected().invoke(SheetEvent.Close.INSTANCE);
            ((PostMoreOptionsBottomDialogFragment) fragment).dismiss();
        } else {
            ((PostMoreOptionsBottomDialogFragment) fragment).getOptionSelected().invoke(SheetEvent.Cancel.INSTANCE);
            ((PostMoreOptionsBottomDialogFragment) fragment).dismiss();
        }
    }

    public PostMoreOptionsClickListener(int i, Object fragment) {
        this.kind = i;
        this.fragment = fragment;
    }
}
