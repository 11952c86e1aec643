package app.jawab.chat.ui.subscription

import androidx.navigation.NavOptionsBuilder
import app.jawab.chat.subscription.FadeAnimationOptionsA

internal val PopUpOptions : NavOptionsBuilder.() -> Unit = {
    anim(FadeAnimationOptionsA.INSTANCE)
    launchSingleTop = true
}
