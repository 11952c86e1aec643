/*
 * Kotlin one-argument function that fills a NavOptionsBuilder for navigation toward the home
 * destination, exposed as three shared instances. Each of kinds 0, 1 and 2 sets the fade
 * animation, pops the back stack up to nav_home using PopUpInclusive and asks for single-top
 * launch, then returns Unit.
 */
package unnamed;

import app.jawab.chat.R;
import app.jawab.chat.subscription.FadeAnimOptions;
import app.jawab.chat.subscription.PopUpInclusive;

import kotlin.Unit;
import kotlin.jvm.functions.Function1;
import kotlin.jvm.internal.Lambda;

public final class NavGraphConfigurator extends Lambda implements Function1 {
    /**
     * Instances for kinds 0, 1 and 2, built once in the static initializer; since every kind
     * applies the same options, any of them gives the same result.
     */
    public static final NavGraphConfigurator FIRST;
    public static final NavGraphConfigurator SECOND;
    public static final NavGraphConfigurator THIRD;
    public final int kind;

    @Override
    public final Object invoke(Object it) {
        int kind = this.kind;
        if (kind != 0) {
            if (kind != 1) {
                if (kind != 2) {
                    // Only kinds 0 to 2 exist; others throw NullPointerException.
                    throw null;
                }
                androidx.navigation.NavOptionsBuilder mutator = (androidx.navigation.NavOptionsBuilder) it;
                // Rejects a null builder before any option is set.
                kotlin.jvm.internal.Intrinsics.checkNotNullParameter(mutator, "$receiver");
                mutator.anim(FadeAnimOptions.INSTANCE);
                mutator.popUpTo(R.id.nav_home, PopUpInclusive.INSTANCE);
                // Single-top keeps a destination that is already on top from being stacked a
                // second time.
                mutator.setLaunchSingleTop(true);

                return Unit.INSTANCE;
            }

            androidx.navigation.NavOptionsBuilder mutator = (androidx.navigation.NavOptionsBuilder) it;
            kotlin.jvm.internal.Intrinsics.checkNotNullParameter(mutator, "$receiver");
            // Kind 1 pairs FadeAnimOptions with PopUpInclusive for nav_home.
            mutator.anim(FadeAnimOptions.INSTANCE);
            mutator.popUpTo(R.id.nav_home, PopUpInclusive.INSTANCE);
            mutator.setLaunchSingleTop(true);

            return Unit.INSTANCE;
        }

        androidx.navigation.NavOptionsBuilder mutator = (androidx.navigation.NavOptionsBuilder) it;
        kotlin.jvm.internal.Intrinsics.checkNotNullParameter(mutator, "$receiver");
        // Kind 0 pairs FadeAnimOptions with PopUpInclusive for nav_home.
        mutator.anim(FadeAnimOptions.INSTANCE);
        mutator.popUpTo(R.id.nav_home, PopUpInclusive.INSTANCE);
        mutator.setLaunchSingleTop(true);

        return Unit.INSTANCE;
    }

    static {
        FIRST = new NavGraphConfigurator(0);
        SECOND = new NavGraphConfigurator(1);
        THIRD = new NavGraphConfigurator(2);
    }

    public NavGraphConfigurator(int i) {
        // Arity 1 tells the Kotlin Lambda base that invoke takes one argument.
        super(1);
        this.kind = i;
    }
}
