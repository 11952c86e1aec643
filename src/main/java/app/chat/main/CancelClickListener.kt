package app.chat.main

import android.view.View
import app.jawab.chat.ForwardFragmentDialog

/**
 * The cancel mark on the forwarded message's preview: closes the forward dialog without sending.
 */
class CancelClickListener(private val dialog: ForwardFragmentDialog) : View.OnClickListener {
    override fun onClick(view: View?) {
        dialog.dismiss()
    }
}
