/*
 * A singleton callback that unboxes its Boolean argument and ignores it, returning Unit; a null
 * throws NullPointerException, a non-Boolean ClassCastException.
 */
package app.jawab.chat.subscription;

import kotlin.Unit;
import kotlin.jvm.functions.Function1;
import kotlin.jvm.internal.Lambda;

public final class BooleanNoOpHandler extends Lambda implements Function1 {
    public static final BooleanNoOpHandler INSTANCE = new BooleanNoOpHandler();

    public BooleanNoOpHandler() {
        super(1);
    }

    @Override
    public Object invoke(Object o) {
        ((Boolean) o).booleanValue();
        return Unit.INSTANCE;
    }
}
