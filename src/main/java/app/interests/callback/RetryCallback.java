/*
 * Single-method callback that is invoked when a retry is requested.
 */
package app.interests.callback;

public interface RetryCallback {
    void onRetry();
}
