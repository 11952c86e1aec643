package app.rx.internal.util;

import java.util.concurrent.Callable;

import app.rx.function.Function;

/*
 * Represents a supplier that returns a scalar value
 */
public final class ScalarSupplier<T,U> implements Callable<U>,Function<T,U> {

    public final U value;

    public ScalarSupplier(U value) {
        this.value = value;
    }

    /**
     * Always returns the constructor argument, including null.
     */
    @Override
    public U call() {
        return value;
    }

}
