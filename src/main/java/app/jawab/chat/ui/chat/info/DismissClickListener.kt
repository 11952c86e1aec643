/*
 * Dialog button handler that only dismisses its dialog.
 */
package app.jawab.chat.ui.chat.info

import android.content.DialogInterface

object DismissClickListener : DialogInterface.OnClickListener {
    override fun onClick(dialog: DialogInterface?, which: Int) {
        dialog?.dismiss()
    }
}
