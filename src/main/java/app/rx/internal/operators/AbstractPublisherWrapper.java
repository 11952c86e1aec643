/*
 * Base for a publisher of R built over an upstream Publisher of T; subclasses reach the upstream
 * through the final source field, set once at construction.
 */
package app.rx.internal.operators;

import app.rx.core.AbstractPublisher;
import app.rx.core.Publisher;

/* Represents an abstract wrapper for publisher
abstraction
 *
 */
public abstract class AbstractPublisherWrapper<T,R> extends AbstractPublisher<R> {

    public final Publisher<T> source;

    public AbstractPublisherWrapper(Publisher<T> source) {
        this.source = source;
    }

}
