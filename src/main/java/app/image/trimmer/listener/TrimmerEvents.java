/*
 * Reports the trimming lifecycle: start, finish with a result uri, cancellation, or an error
 * message.
 */
package app.image.trimmer.listener;

import android.net.Uri;

public interface TrimmerEvents {
    void onCancel();

    void onError(String error);

    void onFinished(Uri uri);

    void onStart();
}
