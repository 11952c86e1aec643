/*
 * Shows a video trimmer for the media named in the fragment arguments and reports the outcome
 * through the base fragment's view model before navigating up. onCreate reads the arguments,
 * onViewCreated configures the trimmer view, and TrimListener receives the trimmer's callbacks. A
 * non-empty result path first goes to the media scanner, whose completion listener posts the path
 * and navigates. Error, empty result and cancel post at once, then clear the temp directory and
 * navigate.
 */
package app.jawab.chat.ui.community.posting

import android.media.MediaScannerConnection
import android.net.Uri
import android.os.Bundle
import android.util.Log
import android.view.View
import androidx.navigation.fragment.NavHostFragment.findNavController
import app.image.trimmer.listener.ActionCallback
import app.image.trimmer.listener.TrimmerEvents
import app.jawab.chat.R
import app.jawab.chat.ui.community.posting.images.CreatePostBaseFragment
import app.jawab.chat.ui.coroutines.Event
import app.jawab.chat.util.helpers.videotrimmer.TrimmerLayout
import kotlinx.coroutines.MainScope
import kotlinx.coroutines.launch
import java.io.File

class VideoEditorFragment : CreatePostBaseFragment(R.layout.fragment_video_editor) {

    private var mediaUrl: String? = null
    /**
     * When true, a cancel hands back the original mediaUrl and the temp directory is left in
     * place.
     */
    private var isEdit: Boolean? = false


    override fun onViewCreated(
        view: View,
        savedInstanceState: Bundle?
    ) {
        super.onViewCreated(view, savedInstanceState)
        jawabEventLogger.logScreen("VideoEditScreen")
        Log.d("Timmer", "Media $mediaUrl")
        // mediaUrl comes from the arguments read in onCreate, which runs before onViewCreated.
        requireView().findViewById<TrimmerLayout>(R.id.trimmer).setVideoURI(Uri.parse(mediaUrl))
        // Trimmed output goes to the app's external files directory for this name, or to the raw
        // path when getExternalFilesDir returns null because external storage is unavailable.
        requireView().findViewById<TrimmerLayout>(R.id.trimmer).setDestinationPath(context?.getExternalFilesDir("/storage/emulated/0/CameraCustom")?.absolutePath ?: "/storage/emulated/0/CameraCustom")
        requireView().findViewById<TrimmerLayout>(R.id.trimmer).isEditMode = isEdit ?: false
        // The listener holds this fragment so it can reach its view model, arguments and
        // navigation.
        requireView().findViewById<TrimmerLayout>(R.id.trimmer).setOnTrimVideoListener(TrimListener(this))
        requireView().findViewById<TrimmerLayout>(R.id.trimmer).setOnK4LVideoListener(NoOpK4LVideoListener())

    }

    internal class TrimListener(val fragment: VideoEditorFragment) : TrimmerEvents {

        override fun onStart() {
            Log.d("Timmer", "onTrimStarted")
        }

        override fun onFinished(uri: Uri?) {
            Log.d("Timmer", "getResult")
            // A null uri and a uri with an empty path both count as no result, so null is posted
            // as in the error case.
            if(uri?.path.isNullOrEmpty()){
                fragment.viewModel.postEvent(null)
                cleanupTempDir(fragment)
                findNavController(fragment).navigateUp()
            }else {
                // The file is scanned before leaving so the media store indexes it; posting the
                // result and navigating wait for ScanCompletedListener.
                MediaScannerConnection
                    .scanFile(
                        fragment.requireContext(),
                        arrayOf(File(uri?.path).toString()),
                        null,
                        ScanCompletedListener(this)
                    )
            }

        }

        override fun onCancel() {
            Log.d("Timmer", "cancelAction")
            // In edit mode the caller gets the original media back; otherwise null signals that no
            // video was produced.
            fragment.viewModel.postEvent(if(fragment.isEdit == true) fragment.mediaUrl else null)
            cleanupTempDir(fragment)
            findNavController(fragment).navigateUp()
        }

        override fun onError(message: String) {
            Log.d("Timmer", message)
            fragment.viewModel.postEvent(null)
            cleanupTempDir(fragment)
            findNavController(fragment).navigateUp()
        }
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // Without arguments, mediaUrl stays null and isEdit stays false; getBoolean also returns
        // false for an absent key.
        arguments?.let {
            mediaUrl = it.getString("mediaUrl")
            isEdit = it.getBoolean("isEdit")
        }
    }

    private class NoOpK4LVideoListener: ActionCallback {
        override fun invoke() {}
    }
    override fun onDestroyView() {
        super.onDestroyView()
    }

    private class ScanCompletedListener(private val trimListener: TrimListener) : MediaScannerConnection.OnScanCompletedListener {
        override fun onScanCompleted(path: String?, uri: Uri?) {
            Log.i("TrimResult", "Scanned $path:")
            Log.i("TrimResult", "-> uri=$uri")
            // The scan callback does not arrive on the main thread
            MainScope().launch {
                // A null path posts no event, but the screen still navigates up.
                if (path != null) {
                    // Setting events directly has the same effect as postEvent, wrapping the path
                    // in Event.
                    trimListener.fragment.viewModel.events.value = Event(path)
                }
                findNavController(trimListener.fragment)
                    .navigateUp()
            }
        }
    }

    companion object {
        /**
         * Called on every exit path except a completed scan.
         */
        private fun cleanupTempDir(fragment: VideoEditorFragment) {
            // Schedule the temp directory for deletion
            if(fragment.isEdit != true) {
                fragment.requireActivity()
                    .getExternalFilesDir("/storage/emulated/0/CameraCustom")?.deleteOnExit()
            }
        }
    }

}
