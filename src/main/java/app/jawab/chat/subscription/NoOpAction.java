/*
 * Single shared INSTANCE, built with arity zero, whose b implementation of g0.y.b.a returns
 * Unit.INSTANCE to its caller.
 */
package app.jawab.chat.subscription;

import kotlin.Unit;
import kotlin.jvm.internal.Lambda;

// Callback that does nothing when run
public final class NoOpAction extends Lambda implements g0.y.b.a {
    public static final NoOpAction INSTANCE = new NoOpAction();

    public NoOpAction() {
        super(0);
    }

    @Override
    public Object b() {
        return Unit.INSTANCE;
    }
}
