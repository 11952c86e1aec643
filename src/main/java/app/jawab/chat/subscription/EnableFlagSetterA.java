/*
 * Single-argument Kotlin function object, shared through INSTANCE, that casts its argument to
 * h0.w.v, passes it to g0.y.c.k.e with the label "$receiver", then sets the receiver's field a to
 * true and returns Unit.
 */
package app.jawab.chat.subscription;

import kotlin.Unit;
import kotlin.jvm.functions.Function1;
import kotlin.jvm.internal.Lambda;

public final class EnableFlagSetterA extends Lambda implements Function1 {
    public static final EnableFlagSetterA INSTANCE = new EnableFlagSetterA();

    public EnableFlagSetterA() {
        super(1);
    }

    @Override
    public Object invoke(Object o) {
        h0.w.v receiver = (h0.w.v) o;
        g0.y.c.k.e(receiver, "$receiver");
        receiver.a = true;
        return Unit.INSTANCE;
    }
}
