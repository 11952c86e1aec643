/*
 * Makes a bottom sheet dialog open fully expanded: once shown, it finds the sheet's container view
 * and sets that view's behavior to skip the collapsed state and start expanded.
 */
package app.jawab.chat.ui.singup

import android.content.DialogInterface
import android.widget.FrameLayout
import app.jawab.chat.R
import com.google.android.material.bottomsheet.BottomSheetBehavior
import com.google.android.material.bottomsheet.BottomSheetDialog

object BottomSheetExpander : DialogInterface.OnShowListener {
    override fun onShow(di: DialogInterface) {
        (di as? BottomSheetDialog)?.findViewById<FrameLayout>(R.id.design_bottom_sheet)
            ?.also { bottomSheet ->
                BottomSheetBehavior.from(bottomSheet).apply {
                    skipCollapsed = true
                    state = BottomSheetBehavior.STATE_EXPANDED
                }
            }
    }
}
