/*
 * Singleton popUpTo block that keeps the target destination on the back stack. NavHomeBuilder uses
 * it so that nav_home survives the pop.
 */
package app.jawab.chat.subscription;

import kotlin.jvm.internal.Intrinsics;

public final class PopUpExclusive extends kotlin.jvm.internal.Lambda implements kotlin.jvm.functions.Function1 {
    public static final PopUpExclusive INSTANCE = new PopUpExclusive();

    public PopUpExclusive() {
        super(1);
    }

    @Override
    public Object invoke(Object obj) {
        androidx.navigation.PopUpToBuilder popUpTo = (androidx.navigation.PopUpToBuilder) obj;
        Intrinsics.checkNotNullParameter(popUpTo, "$receiver");
        popUpTo.setInclusive(false);
        return kotlin.Unit.INSTANCE;
    }
}
