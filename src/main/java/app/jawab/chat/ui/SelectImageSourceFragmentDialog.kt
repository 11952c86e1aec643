/*
 * Shows a bottom sheet with a gallery container and a camera container, inflated in onCreateView;
 * onViewCreated then registers the dialog itself as the click listener of both.
 */
package app.jawab.chat.ui

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup

import androidx.constraintlayout.widget.ConstraintLayout

import app.jawab.chat.R

import com.google.android.material.bottomsheet.BottomSheetDialogFragment

class SelectImageSourceFragmentDialog : BottomSheetDialogFragment(), View.OnClickListener {
    override fun onDestroyView() {
        super.onDestroyView()
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        // Both containers share this one listener, so onClick has to tell them apart by the id of
        // the view it receives.
        requireView().findViewById<ConstraintLayout>(R.id.container_gallery).setOnClickListener(this)
        requireView().findViewById<ConstraintLayout>(R.id.container_camera).setOnClickListener(this)

    }

    override fun onClick(v: View?) {
    }


    override fun onCreateView(
        inflater: LayoutInflater, container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View {
        // attachToRoot is false because the dialog fragment adds the returned view to its sheet
        // itself.
        return inflater.inflate(
            R.layout.fragment_select_image_source_dialog, container, false)
    }

}
