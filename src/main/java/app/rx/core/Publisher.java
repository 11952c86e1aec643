/*
 * Generic type marker with no methods; implementations share only the element type parameter.
 */
package app.rx.core;

public interface Publisher<T> {
}
