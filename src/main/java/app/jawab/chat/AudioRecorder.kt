package app.jawab.chat

import android.content.Context
import android.media.MediaRecorder
import android.util.Log
import androidx.lifecycle.Lifecycle
import androidx.lifecycle.LifecycleObserver
import androidx.lifecycle.OnLifecycleEvent
import java.io.File

class AudioRecorder(
    @JvmField val context: Context,
    @JvmField val fileName: String,
) {
    @JvmField var outputFile: File? = null
    @JvmField var recorder: MediaRecorder? = null

    /**
     * Stops and releases the [recorder], then sets it to `null`.
     * Returns the path of the recorded file, or an empty string when [isCanceled] is set,
     * in which case the file is marked for deletion on exit.
     */
    fun stopRecording(isCanceled: Boolean): String {
        // An exception from stop, as when recording ends at once, is only logged; the recorder
        // is still released, its reference cleared below and the path returned.
        recorder?.apply {
            try {
                stop()
            } catch (e: Exception) {
                Log.d("audioRecorder", "stop: " + e.cause + ", " + e.message)
            }
            release()
        }
        recorder = null

        return if (!isCanceled) {
            // Empty string when no output file was set.
            outputFile?.path.orEmpty()
        } else {
            Log.d("audioRecorder", "isCanceled: $isCanceled")
            // deleteOnExit removes the file only when the JVM exits normally. Clearing outputFile
            // makes later calls return an empty path.
            outputFile?.deleteOnExit()
            Log.d("audioRecorder", "deleteOnExit")
            outputFile = null
            ""
        }
    }

    /**
     * On ON_STOP the recorder is released without stop().
     */
    inner class AudioPlayerLifecycleObserver : LifecycleObserver {
        @OnLifecycleEvent(Lifecycle.Event.ON_START)
        fun start() {
        }

        @OnLifecycleEvent(Lifecycle.Event.ON_STOP)
        fun stop() {
            recorder?.release()
            recorder = null
        }
    }
}
