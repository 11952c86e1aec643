package app.navigation.drawer

import android.net.Uri
import android.view.Gravity
import androidx.fragment.app.Fragment
import androidx.lifecycle.ViewModelProvider
import androidx.navigation.findNavController
import app.analytics.events.AnalyticsEvent
import app.jawab.chat.R
import app.jawab.chat.di.BaseDeepLinkFragment
import app.jawab.chat.model.Account
import app.jawab.chat.ui.UserViewModel
import app.jawab.chat.ui.base.HomeActivity
import app.jawab.chat.ui.base.JawabApplication
import app.jawab.chat.ui.coroutines.SessionState
import app.jawab.chat.util.Result
import com.mikepenz.materialdrawer.widget.MaterialDrawerSliderView

/**
 * Puts the accounts section and the preferences section into HomeActivity's side drawer
 * (R.id.slider). The accounts section lists the account the app has loaded (the active one,
 * checked); choosing another makes it the active account and loads it, and a tap on an account's
 * avatar or name opens its profile. The preferences rows report my profile as 1, interests as 2
 * and settings as 0 (TabClickListener); each closes the drawer and opens its screen: own profile
 * editing, the interests in edit mode (GameEvent of the screen shown) and the settings.
 */
object DrawerItems {
    @JvmStatic
    fun attach(activity: HomeActivity) {
        val slider = activity.findViewById<MaterialDrawerSliderView>(R.id.slider) ?: return
        val userViewModel = ViewModelProvider(activity)[UserViewModel::class.java]
        val accounts = mutableListOf<Account>()
        slider.itemAdapter.add(NavigationAccountAdapter(activity, accounts, { account ->
            if (account.id != accounts.firstOrNull()?.id) {
                (activity.application as JawabApplication).appPreferences.setString("ACTIVE_ACCOUNT_ID", account.id.toString())
                SessionState.AgeSession.userId = account.user_id
                userViewModel.setStateEvent(SessionState.AgeSession.INSTANCE)
            }
        }, {}, { account ->
            slider.drawerLayout?.closeDrawer(Gravity.START)
            activity.findNavController(R.id.nav_host_fragment).navigate(Uri.parse("http://profile.example?slug=${account.slug?.removePrefix("@")}"))
        }))
        userViewModel.accountSuccessState.observe(activity) { result ->
            if (result is Result.Success) {
                accounts.clear()
                accounts.add(result.data)
                slider.adapter.notifyDataSetChanged()
            }
        }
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
