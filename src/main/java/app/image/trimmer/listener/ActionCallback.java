/*
 * A callback with no arguments and no result, for code that only needs to be told to run.
 */
package app.image.trimmer.listener;

public interface ActionCallback {
   void invoke();
}
