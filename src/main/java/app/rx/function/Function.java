/*
 * Marker for an input-to-result mapping type; it declares no method, so callers only name it.
 */
package app.rx.function;

public interface Function<T,R> {
}
