/*
 * Shows a bottom sheet listing report options and hands the chosen item's report type back through
 * a callback. onCreateDialog makes the sheet skip its collapsed state, and onCreateView inflates
 * the layout and restyles the dialog window. onActivityCreated fills the RecyclerView once the
 * view exists. Picking an item calls the callback and then dismisses the sheet.
 */
package app.jawab.chat.ui.community.dialogs

import android.app.Dialog
import android.graphics.Color
import android.graphics.drawable.ColorDrawable
import android.graphics.drawable.Drawable
import android.graphics.drawable.GradientDrawable
import android.graphics.drawable.LayerDrawable
import android.os.Build
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.view.Window
import android.widget.FrameLayout
import androidx.recyclerview.widget.LinearLayoutManager
import app.jawab.chat.R
import app.jawab.chat.model.network.RemoteSettingsNetwork
import app.sheet.adapter.ReportAdapter
import com.google.android.material.bottomsheet.BottomSheetBehavior
import com.google.android.material.bottomsheet.BottomSheetDialog
import com.google.android.material.bottomsheet.BottomSheetDialogFragment
import androidx.recyclerview.widget.RecyclerView

class OptionBottomDialogFragment(
    private val list: ArrayList<RemoteSettingsNetwork.ReportItem>,
    private val onReportItemSelected: (reportType: Int) -> Unit
) : BottomSheetDialogFragment() {

    // Used when the system re-creates the sheet; no options are listed.
    constructor() : this(ArrayList(), {})

    override fun onActivityCreated(savedInstanceState: Bundle?) {
        super.onActivityCreated(savedInstanceState)
        // Runs after onCreateView, so requireView returns the inflated layout that holds
        // recyclerView.
        requireView().findViewById<RecyclerView>(R.id.recyclerView).apply {
            layoutManager = LinearLayoutManager(this@OptionBottomDialogFragment.context)
            list?.let {
                // The adapter passes back the selected report type; the callback receives it
                // before dismiss starts closing the sheet.
                adapter = ReportAdapter(it) {
                    onReportItemSelected(it)
                    dismiss()
                }
            }
        }
    }

    override fun onCreateDialog(savedInstanceState: Bundle?): Dialog {
        val dialog =
            super.onCreateDialog(savedInstanceState) // Get the default BottomSheetDialog
        // The sheet container exists only once the dialog is shown, so its behavior is adjusted in
        // the show listener; a failed cast or lookup simply skips the change.
        dialog.setOnShowListener { dlg -> // Assign the listener.
            (dlg as? BottomSheetDialog)?.findViewById<FrameLayout>(R.id.design_bottom_sheet)?.let {
                // With skipCollapsed set, dragging the sheet down hides it instead of stopping at
                // the collapsed peek height.
                BottomSheetBehavior.from(it).skipCollapsed = true
            }
        }
        return dialog
    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View ? {
        val view = inflater.inflate(R.layout.fragment_option_bottom_dialog, container, false)
        dialog?.window?.apply {

            // Only the height is used below, as the top inset of the white layer.
            val height = this@OptionBottomDialogFragment.resources.displayMetrics.heightPixels
            val width = this@OptionBottomDialogFragment.resources.displayMetrics.widthPixels

            // make background transparent: the white layer is pushed below the screen
            val transparentLayer = GradientDrawable()

            val whiteLayer = GradientDrawable()
            whiteLayer.shape = GradientDrawable.RECTANGLE
            whiteLayer.setColor(Color.WHITE)

            val layerDrawable = LayerDrawable(arrayOf<Drawable>(transparentLayer, whiteLayer))
            when {
                Build.VERSION.SDK_INT >= Build.VERSION_CODES.M -> {
                    // Layer 1 is whiteLayer, so an inset of the full screen height leaves only the
                    // empty transparentLayer visible; setLayerInsetTop needs API 23, so older
                    // versions get a plain transparent ColorDrawable instead.
                    layerDrawable.setLayerInsetTop(1, height)
                    setBackgroundDrawable(layerDrawable)
                }
                else -> setBackgroundDrawable(ColorDrawable(Color.TRANSPARENT))
            }
            // Removes the title area from the dialog window.
            requestFeature(Window.FEATURE_NO_TITLE)
        }
        return view

    }
}
