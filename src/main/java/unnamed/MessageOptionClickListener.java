/*
 * Click listener for a MessageOptionPopup that hides the popup and then reports a choice to the
 * popup's attachmentSelect StatusListener. The status passed to onStatusChanged equals the kind:
 * kind 0 sends 0, kind 1 sends 1 and kind 2 sends 2.
 */
package unnamed;

import android.view.View;

import app.jawab.chat.customview.MessageOptionPopup;
import app.ui.loading.StatusListener;

public final class MessageOptionClickListener implements View.OnClickListener {
    public final int kind;
    /**
     * Must be a MessageOptionPopup; it is cast on every click.
     */
    public final Object popup;

    @Override
    public final void onClick(View view) {
        int kind = this.kind;
        if (kind != 0) {
            if (kind != 1) {
                if (kind != 2) {
                    // Kinds beyond 2 throw a NullPointerException instead of hiding the popup.
                    throw null;
                }
                ((MessageOptionPopup) popup).getAttachmentSelect();
                ((MessageOptionPopup) popup).hide();
                // The listener is fetched after hide, so it receives the status once the popup is
                // already hidden.
                StatusListener attachmentSelect = ((MessageOptionPopup) popup).getAttachmentSelect();
                int defaultOption = MessageOptionPopup.defaultOption;
                attachmentSelect.onStatusChanged(2);
            } else {
                ((MessageOptionPopup) popup).getAttachmentSelect();
                ((MessageOptionPopup) popup).hide();
                StatusListener attachmentSelect = ((MessageOptionPopup) popup).getAttachmentSelect();
                int defaultOption = MessageOptionPopup.defaultOption;
                attachmentSelect.onStatusChanged(1);
            }
        } else {
            ((MessageOptionPopup) popup).getAttachmentSelect();
            ((MessageOptionPopup) popup).hide();
            StatusListener attachmentSelect = ((MessageOptionPopup) popup).getAttachmentSelect();
            int defaultOption = MessageOptionPopup.defaultOption;
            attachmentSelect.onStatusChanged(0);
        }
    }

    public MessageOptionClickListener(int i, Object popup) {
        this.kind = i;
        this.popup = popup;
    }
}
