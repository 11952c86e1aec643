/*
 * Shows a bottom sheet dialog that fills the whole display, using a layout inflated in
 * onCreateView. onCreateDialog adds a stateless show listener that looks for the sheet's container
 * view once the dialog appears. onCreateView sizes the dialog window and root view to the
 * display's pixel size and picks a window background by API level.
 */
package app.jawab.chat

import android.app.Dialog
import android.content.DialogInterface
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
import com.google.android.material.bottomsheet.BottomSheetBehavior
import com.google.android.material.bottomsheet.BottomSheetDialog
import com.google.android.material.bottomsheet.BottomSheetDialogFragment

class HashTagPopUpFragmentDialog : BottomSheetDialogFragment() {

	private object ShowListener : DialogInterface.OnShowListener {
		override fun onShow(dialog: DialogInterface?) {
			// If the shown dialog is not a BottomSheetDialog or has no design_bottom_sheet view, the listener
			// does nothing.
			val d = dialog as? BottomSheetDialog
			val sheet = d?.findViewById<FrameLayout>(R.id.design_bottom_sheet)
			if (sheet != null) {
				BottomSheetBehavior.from(sheet)
			}
		}
	}

	override fun onCreateDialog(savedInstanceState: Bundle?): Dialog {
		return super.onCreateDialog(savedInstanceState).apply {
			// ShowListener is a single object with no state, so every instance of this fragment
			// shares it.
			setOnShowListener(ShowListener)
		}
	}

	override fun onCreateView(
		inflater: LayoutInflater,
		container: ViewGroup?,
		savedInstanceState: Bundle?
	): View? {
		val dialogRootView = inflater.inflate(R.layout.fragment_hash_tag_pop_up_dialog, container, false)

		// There is no dialog when the fragment is not shown as one, so the inflated view is
		// returned without the window setup.
		val window = dialog?.window ?: return dialogRootView
		val displayWidth = resources.displayMetrics.widthPixels
		val displayHeight = resources.displayMetrics.heightPixels

		window.setLayout(displayWidth, displayHeight)
		val backgroundTransparentDrawable = ColorDrawable(Color.TRANSPARENT)
		val whiteDrawable = GradientDrawable().apply {
			shape = GradientDrawable.RECTANGLE
			setColor(Color.WHITE)
		}
		val outSideTransparent = GradientDrawable()
		val layeredDrawable = LayerDrawable(arrayOf<Drawable>(outSideTransparent, whiteDrawable))
		if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
			// Layer 1 starts this far down: on a 1920 px tall display, the white layer begins at
			// 1920 and so has no visible height.
			layeredDrawable.setLayerInsetTop(1, displayHeight)
		}
		window.setBackgroundDrawable(if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) layeredDrawable else backgroundTransparentDrawable)

		// The no-title feature has to be requested before the dialog's content is set, or the
		// window throws.
		window.requestFeature(Window.FEATURE_NO_TITLE)

		val layoutParams = ViewGroup.LayoutParams(
				displayWidth,
				displayHeight
		)

		dialogRootView.layoutParams = layoutParams

		return dialogRootView
	}

	override fun onDestroyView() {
		super.onDestroyView()
	}
}
