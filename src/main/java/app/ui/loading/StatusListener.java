/*
 * Contract with one method that receives a progress value as an int.
 */
package app.ui.loading;

public interface StatusListener {
    void onStatusChanged(int progress);
}
