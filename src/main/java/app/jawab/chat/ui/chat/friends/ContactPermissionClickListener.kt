/*
 * Handles taps on the contacts prompt of FriendsGroupsFragment, casting the stored target to that
 * fragment on every tap and choosing what to do from the numeric mode fixed at construction.
 */
package app.jawab.chat.ui.chat.friends

import android.Manifest
import android.view.View
import androidx.constraintlayout.widget.ConstraintLayout

import app.jawab.chat.R
import app.jawab.chat.utils.hide
import app.jawab.chat.utils.isReadContactsPermissionGranted

/**
 * Mode 0 hides the contacts prompt and asks for the contacts permission,
 * mode 1 only hides the prompt.
 */
class ContactPermissionClickListener(
    private val mode: Int,
    private val target: Any
) : View.OnClickListener {
    /**
     * A target that is not a FriendsGroupsFragment fails the cast here with a ClassCastException,
     * and any mode other than 0 or 1 throws.
     */
    override fun onClick(view: View) {
        when (mode) {
            0 -> {
                (target as FriendsGroupsFragment).view?.findViewById<ConstraintLayout>(R.id.contactPermissionLayout)?.hide()
                val permissionsNeeded = mutableListOf<String>()
                // The request is made only when READ_CONTACTS is still missing, so a tap after it
                // was granted just hides the prompt.
                if (!isReadContactsPermissionGranted(target.requireContext())) {
                    permissionsNeeded.add(Manifest.permission.READ_CONTACTS)
                }

                if (permissionsNeeded.isNotEmpty()) {
                    // Request code 111 must match the value that
                    // FriendsGroupsFragment.onRequestPermissionsResult checks before it syncs
                    // contacts.
                    target.requestPermissions(permissionsNeeded.toTypedArray(), 111)
                }
            }
            1 -> {
                (target as FriendsGroupsFragment).view?.findViewById<ConstraintLayout>(R.id.contactPermissionLayout)?.hide()
            }
            else -> throw NullPointerException()
        }
    }
}
