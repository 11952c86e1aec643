package app.rx.internal.operators;

import java.util.concurrent.Callable;

import app.rx.core.AbstractPublisher;

/*
 * Represents an easy way of creating a publisher
 * from an already existing callable
 */
public final class CallablePublisher<T> extends AbstractPublisher<T> implements Callable<T> {

    public final Callable<? extends T> callable;

    public CallablePublisher(Callable<? extends T> callable) {
        this.callable = callable;
    }


    /**
     * Each call runs the wrapped callable again, and any exception it throws passes through
     * unchanged.
     */
    @Override
    public T call() throws Exception {
        return callable.call();
    }
}
