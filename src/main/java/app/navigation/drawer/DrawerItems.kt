package app.navigation.drawer

import android.view.Gravity
import androidx.fragment.app.Fragment
import androidx.navigation.findNavController
import app.analytics.events.AnalyticsEvent
import app.jawab.chat.R
import app.jawab.chat.di.BaseDeepLinkFragment
import app.jawab.chat.ui.base.HomeActivity
import com.mikepenz.materialdrawer.widget.MaterialDrawerSliderView

/**
 * Puts the preferences section into HomeActivity's side drawer (R.id.slider). Its rows report
 * my profile as 1, interests as 2 and settings as 0 (TabClickListener); each closes the drawer
 * and opens its screen: own profile editing, the interests in edit mode (GameEvent of the screen
 * shown) and the settings.
 */
object DrawerItems {
    @JvmStatic
    fun attach(activity: HomeActivity) {
        val slider = activity.findViewById<MaterialDrawerSliderView>(R.id.slider) ?: return
        slider.itemAdapter.add(PreferencesAdapter { index ->
            slider.drawerLayout?.closeDrawer(Gravity.START)
            val nav = activity.findNavController(R.id.nav_host_fragment)
            when (index) {
                1 -> nav.navigate(R.id.editProfileFragment)
                2 -> (shownScreen(activity) as? BaseDeepLinkFragment)?.navigateTo(AnalyticsEvent.GameEvent.instance)
                0 -> nav.navigate(R.id.settingsFragment)
            }
        })
    }

    private fun shownScreen(activity: HomeActivity): Fragment? =
        activity.supportFragmentManager.findFragmentById(R.id.nav_host_fragment)?.childFragmentManager?.primaryNavigationFragment
}
