/*
 * A shared, stateless Boolean callback that does nothing but unbox its argument and return Unit.
 */
package app.chat.adapter;

import kotlin.Unit;
import kotlin.jvm.functions.Function1;
import kotlin.jvm.internal.Lambda;

public final class NoopBooleanCallback extends Lambda implements Function1 {
    public static final NoopBooleanCallback INSTANCE = new NoopBooleanCallback();

    /**
     * A null argument throws on unboxing.
     */
    @Override
    public Object invoke(Object p) {
        ((Boolean) p).booleanValue();
        return Unit.INSTANCE;
    }

    public NoopBooleanCallback() {
        super(1);
    }
}
