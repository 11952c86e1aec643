/*
 * A singleton one-argument callback that casts its argument to Boolean, unboxes and discards it,
 * and returns Unit; a null argument throws NullPointerException.
 */
package app.jawab.chat.subscription;

import kotlin.Unit;
import kotlin.jvm.functions.Function1;
import kotlin.jvm.internal.Lambda;

public final class BooleanIgnoreHandler extends Lambda implements Function1 {
    public static final BooleanIgnoreHandler INSTANCE = new BooleanIgnoreHandler();

    public BooleanIgnoreHandler() {
        super(1);
    }

    @Override
    public Object invoke(Object o) {
        ((Boolean) o).booleanValue();
        return Unit.INSTANCE;
    }
}
