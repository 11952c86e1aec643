/*
 * Abstract base that ties subclasses to Publisher without adding any state or methods.
 */
package app.rx.core;

public abstract class AbstractPublisher<T> implements Publisher<T> {
}
