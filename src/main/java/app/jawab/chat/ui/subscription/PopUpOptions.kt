/*
 * Navigation options that apply the fade animation and keep a single top copy of the destination.
 */
package app.jawab.chat.ui.subscription

import androidx.navigation.NavOptionsBuilder
import app.jawab.chat.subscription.FadeAnimOptions

internal val PopUpOptions : NavOptionsBuilder.() -> Unit = {
    anim(FadeAnimOptions.INSTANCE)
    launchSingleTop = true
}
