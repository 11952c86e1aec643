/*
 * Singleton options block used by navigateToChat. It fades the transition, pops back to nav_home
 * while keeping nav_home itself, and launches single-top so an identical top destination is not
 * stacked twice.
 */
package app.jawab.chat.subscription;

import app.jawab.chat.R;

import kotlin.jvm.internal.Intrinsics;

public final class NavHomeBuilder extends kotlin.jvm.internal.Lambda implements kotlin.jvm.functions.Function1 {
    public static final NavHomeBuilder INSTANCE = new NavHomeBuilder();

    public NavHomeBuilder() {
        super(1);
    }

    @Override
    public Object invoke(Object obj) {
        androidx.navigation.NavOptionsBuilder builder = (androidx.navigation.NavOptionsBuilder) obj;
        Intrinsics.checkNotNullParameter(builder, "$receiver");
        builder.anim(FadeAnimOptions.INSTANCE);
        builder.popUpTo(R.id.nav_home, PopUpExclusive.INSTANCE);
        builder.setLaunchSingleTop(true);
        return kotlin.Unit.INSTANCE;
    }
}
