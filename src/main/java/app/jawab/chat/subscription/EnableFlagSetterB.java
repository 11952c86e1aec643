package app.jawab.chat.subscription;

import kotlin.Unit;
import kotlin.jvm.functions.Function1;
import kotlin.jvm.internal.Lambda;

/**
 * Sets the receiver's field to true; it holds no state, so one instance is shared.
 */
public final class EnableFlagSetterB extends Lambda implements Function1 {
    public static final EnableFlagSetterB INSTANCE = new EnableFlagSetterB();

    public EnableFlagSetterB() {
        super(1);
    }

    @Override
    public Object invoke(Object o) {
        androidx.navigation.PopUpToBuilder receiver = (androidx.navigation.PopUpToBuilder) o;
        kotlin.jvm.internal.Intrinsics.checkNotNullParameter(receiver, "$receiver");
        receiver.setInclusive(true);
        return Unit.INSTANCE;
    }
}
