/*
 * Singleton popUpTo block that pops the target destination as well. It is the inclusive
 * counterpart of PopUpExclusive.
 */
package app.jawab.chat.subscription;

import kotlin.jvm.internal.Intrinsics;

public final class PopUpInclusive extends kotlin.jvm.internal.Lambda implements kotlin.jvm.functions.Function1 {
    public static final PopUpInclusive INSTANCE = new PopUpInclusive();

    public PopUpInclusive() {
        super(1);
    }

    @Override
    public Object invoke(Object obj) {
        androidx.navigation.PopUpToBuilder popUpTo = (androidx.navigation.PopUpToBuilder) obj;
        Intrinsics.checkNotNullParameter(popUpTo, "$receiver");
        popUpTo.setInclusive(true);
        return kotlin.Unit.INSTANCE;
    }
}
