/*
 * A shared one-argument function that takes a Boolean, discards it and returns Unit, which suits
 * SubscribeListener's callback.
 */
package app.jawab.chat.repository;

import kotlin.Unit;
import kotlin.jvm.functions.Function1;
import kotlin.jvm.internal.Lambda;

public final class NoOpBooleanAction extends Lambda implements Function1 {
    public static final NoOpBooleanAction INSTANCE = new NoOpBooleanAction();

    public NoOpBooleanAction() {
        super(1);
    }

    /**
     * The cast and unboxing throw on a null or non-Boolean argument.
     */
    public Object invoke(Object value) {
        ((Boolean) value).booleanValue();
        return Unit.INSTANCE;
    }
}
