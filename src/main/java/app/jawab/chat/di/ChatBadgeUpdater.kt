package app.jawab.chat.di

import app.jawab.chat.R
import app.jawab.chat.ui.base.HomeActivity
import com.google.android.material.badge.BadgeDrawable
import com.google.android.material.bottomnavigation.BottomNavigationView

class ChatBadgeUpdater(private val fragment: UnreadCountObserver, private val badgeCount: Int) {

    suspend operator fun invoke() {
        // Returns without effect unless the lifecycle activity is a HomeActivity, since the badge
        // lives on its bottom navigation.
        if (fragment.host.getActivity() == null
            || fragment.host.getActivity() !is HomeActivity
        ) return

        val activity = fragment.host.getActivity() as HomeActivity

        val bottomNav =
            activity.findViewById<BottomNavigationView>(R.id.bottomNavigationView)
        // A zero count removes the badge instead of showing a zero.
        if (badgeCount == 0) {
            bottomNav?.removeBadge(R.id.chatListFragment)
            return
        }

        val badge: BadgeDrawable? = bottomNav?.getOrCreateBadge(R.id.chatListFragment)
        badge?.run { number = badgeCount }
    }
}
