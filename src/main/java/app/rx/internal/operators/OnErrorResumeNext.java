package app.rx.internal.operators;

import app.rx.core.Publisher;
import app.rx.function.Function;

/*
 * Represents an operator that resumes with another publisher,
 * obtained from the error through a function
 */
public final class OnErrorResumeNext<T> extends AbstractPublisherWrapper<T,T> {

    /**
     * Maps the error raised by source to the publisher used in its place.
     */
    public final Function<? super Throwable, ? extends Publisher<? extends T>> resumeFunction;



    public OnErrorResumeNext(
            final Publisher<T> source,
            final Function<? super Throwable, ? extends Publisher<? extends T>> resumeFunction,
            final boolean allowFatal
    ) {
        // The source is kept in the superclass field.
        super(source);
        this.resumeFunction = resumeFunction;
    }
}
