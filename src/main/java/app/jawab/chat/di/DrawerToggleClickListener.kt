package app.jawab.chat.di

import android.view.Gravity
import android.view.View
import androidx.drawerlayout.widget.DrawerLayout
import app.jawab.chat.R
import app.jawab.chat.ui.base.HomeActivity
import com.mikepenz.materialdrawer.widget.MaterialDrawerSliderView

class DrawerToggleClickListener(private val fragment: AvatarObserver) : View.OnClickListener {
    override fun onClick(view: View?) {
        if (fragment.owner.getActivity() != null && fragment.owner.getActivity() is HomeActivity) {
            // Only a signed-in, non-anonymous user gets the drawer.
            if (fragment.owner.currentUser != null && fragment.owner.currentUser != null && !fragment.owner.currentUser!!.isAnonymous()) {
                (fragment.owner.getActivity() as HomeActivity).findViewById<MaterialDrawerSliderView>(
                    R.id.slider
                )?.let {
                    val drawerLayout: DrawerLayout? = it.drawerLayout
                    if (drawerLayout != null) {
                        // Throws IllegalArgumentException when no drawer has the START gravity
                        drawerLayout.openDrawer(Gravity.START)
                    }
                }
                // Returns even when the slider or its drawer layout is missing, so the
                // registration branch below never runs for these users.
                return
            }
        }
        // Anonymous users are sent to registration instead; a null user does nothing.
        if (fragment.owner.currentUser != null && fragment.owner.currentUser != null && fragment.owner.currentUser!!.isAnonymous()) {
            fragment.owner.navigateToRegistration("profile")
        }
    }

}
