/*
 * A single no-argument notification, onFinished, with no data passed.
 */
package app.receivers.injection;

public interface ActionCallback {
    void onFinished();
}
