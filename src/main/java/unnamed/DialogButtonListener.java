/*
 * Dialog button listener with two shared instances, CANCEL and CONFIRM, that behave the same way:
 * each only dismisses the dialog and ignores which button index was pressed.
 */
package unnamed;

import android.content.DialogInterface;

public final class DialogButtonListener implements DialogInterface.OnClickListener {
    public static final DialogButtonListener CANCEL = new DialogButtonListener(0);
    public static final DialogButtonListener CONFIRM;
    public final int kind;

    static {
        DialogButtonListener dialogButtonListener = new DialogButtonListener(1);
        CONFIRM = dialogButtonListener;
    }

    public DialogButtonListener(int i) {
        this.kind = i;
    }

    @Override
    public final void onClick(DialogInterface dialogInterface, int i) {
        int i2 = this.kind;
        if (i2 != 0) {
            if (i2 == 1) {
                dialogInterface.dismiss();
            } else {
                // A kind other than 0 or 1, which can only come from the public constructor,
                // throws a NullPointerException.
                throw null;
            }
        } else {
            dialogInterface.dismiss();
        }
    }
}
