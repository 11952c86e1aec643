package app.jawab.chat.di

import app.jawab.chat.R
import app.jawab.chat.ui.base.HomeActivity
import app.receivers.injection.ActionCallback

/**
 * Listener of HomeActivity's ForceUpdateBroadCastReceiver: when the remote settings ask for a
 * newer build, it opens the force-update screen.
 */
class ForceUpdateNavigator(private val activity: HomeActivity) : ActionCallback {
    override fun onFinished() {
        if (activity.navController?.currentDestination?.id != R.id.forceUpdateFragment) {
            activity.navController?.navigate(R.id.forceUpdateFragment)
        }
    }
}
