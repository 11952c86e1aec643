package app.rx.internal.callable;

import java.util.concurrent.Callable;

/*
 * A Callable whose call() declares no checked exceptions
 */
public interface ThrowingCallable<T> extends Callable<T> {

    /**
     * Redeclared without throws, so callers need not catch checked exceptions.
     */
    @Override
    T call();
}
