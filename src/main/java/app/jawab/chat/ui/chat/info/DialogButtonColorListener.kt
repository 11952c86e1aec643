/*
 * Recolors the leave-group dialog's cancel button with the primary text color once the dialog is
 * shown.
 */
package app.jawab.chat.ui.chat.info

import android.app.AlertDialog
import android.content.DialogInterface

import androidx.core.content.ContextCompat

import app.jawab.chat.R

class DialogButtonColorListener(private val dialog: AlertDialog,
                                chatId: String,
                                private val fragment: ChatInfoFragment) : DialogInterface.OnShowListener {
    override fun onShow(shownDialog: DialogInterface?) {
        // getButton returns null before show, so this runs from the show listener.
        dialog.getButton(DialogInterface.BUTTON_NEGATIVE).setTextColor(
                ContextCompat.getColor(fragment.requireContext(), R.color.text_primary_color))
    }
}
