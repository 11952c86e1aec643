/*
 * Drives voice recording in ChatFragment from the record view's gestures, with the fragment's
 * audioRecorder field as the shared state. onStart sets that field to a new AudioRecorder, and
 * onCancel later stops whatever it holds. When all three permissions are granted, onStart swaps
 * the sender layout for the record view and adds a lifecycle observer. It then starts a
 * MediaRecorder that writes AAC into a timestamped file, and stores the recorder on the
 * AudioRecorder only after start() succeeds. When any permission is missing, it asks for all three
 * and records nothing.
 */
package app.chat.adapter;

import android.media.MediaRecorder;
import android.os.Build;
import android.util.Log;
import android.widget.LinearLayout;

import androidx.core.content.ContextCompat;
import androidx.fragment.app.FragmentActivity;
import androidx.lifecycle.Lifecycle;

import app.jawab.chat.AudioRecorder;
import app.jawab.chat.R;
import app.jawab.chat.ui.chat.ChatFragment;
import app.jawab.chat.utils.JawabUtilsKt;

import com.devlomi.record_view.OnRecordListener;
import com.devlomi.record_view.RecordView;

import kotlin.jvm.internal.Intrinsics;

import java.io.File;
import java.io.IOException;
import java.util.Objects;

/**
 * Feeds the record view's events into ChatFragment. onStart begins a recording, onCancel stops it,
 * and onFinish and onLessThanSecond finish it with false and true.
 */
public final class ChatAudioRecordCallback implements OnRecordListener {
    /**
     * Every callback reaches the recording state and the views through this fragment.
     */
    public final ChatFragment fragment;

    @Override
    public void onCancel() {
        // The field is read once so the null check and the call use the same reference. It is null
        // when onStart never got past the permission check or when its prepare or start failed,
        // and then cancelling does nothing.
        AudioRecorder localAudioRecorder = this.fragment.audioRecorder;
        if (localAudioRecorder != null) {
            localAudioRecorder.stopRecording(true);
        }
    }

    /**
     * The long argument is ignored. This path finishes with false, and onLessThanSecond() finishes
     * with true.
     */
    @Override
    public void onFinish(long paramLong) {
        this.fragment.finishRecording(false);
    }

    @Override
    public void onLessThanSecond() {
        this.fragment.finishRecording(true);
    }

    @Override
    public void onStart() {
        ChatFragment localChatFragment = this.fragment;
        // This runs before the permission check, so the forward selection is cleared even when
        // recording cannot start.
        localChatFragment.clearForwardSelection();

        ChatFragment fragment = this.fragment;
        // A result of 0 means the permission is granted. All three must be granted, and the &&
        // stops at the first one that is not.
        boolean bool1 = ContextCompat.checkSelfPermission(fragment.requireContext(), "android.permission.RECORD_AUDIO") == 0;
        boolean hasPermission = bool1
                && ContextCompat.checkSelfPermission(fragment.requireContext(), "android.permission.WRITE_EXTERNAL_STORAGE") == 0
                && ContextCompat.checkSelfPermission(fragment.requireContext(), "android.permission.READ_EXTERNAL_STORAGE") == 0;

        if (hasPermission) {
            // The views are swapped before the recorder is prepared, so the catch block below has
            // to swap them back if preparing or starting fails.
            LinearLayout layoutSender = (LinearLayout) localChatFragment.getCachedView(R.id.layoutSender);
            if (layoutSender != null) {
                JawabUtilsKt.makeGone(layoutSender);
            }

            RecordView recordView = (RecordView) localChatFragment.getCachedView(R.id.record_view);
            if (recordView != null) {
                JawabUtilsKt.makeVisible(recordView);
            }

            FragmentActivity requireActivity = localChatFragment.requireActivity();
            Intrinsics.checkNotNullExpressionValue(requireActivity, "requireActivity()");
            // Each start replaces the fragment's previous AudioRecorder with a fresh one.
            localChatFragment.audioRecorder = new AudioRecorder(requireActivity, "Jawab");

            AudioRecorder paramFragmentManager = localChatFragment.audioRecorder;
            if (paramFragmentManager != null) {
                Lifecycle lifecycle = localChatFragment.getLifecycle();
                Intrinsics.checkNotNullExpressionValue(lifecycle, "this@ChatFragment.lifecycle");
                Intrinsics.checkNotNullParameter(lifecycle, "lifecycle");
                // The observer is built from the new recorder instance, so each successful start
                // adds one more observer to the fragment's lifecycle.
                lifecycle.addObserver(paramFragmentManager.new AudioPlayerLifecycleObserver());
            }

            AudioRecorder paramFragmentManager2 = localChatFragment.audioRecorder;
            if (paramFragmentManager2 != null) {
                Log.d("audioRecorder", "startRecording");
                MediaRecorder mediaRecorder = new MediaRecorder();
                // These ints are MediaRecorder constants for the microphone source, the AAC ADTS
                // output format and the AAC encoder, which matches the .aac file name.
                // MediaRecorder requires this order: source, then format, then encoder, all before
                // prepare().
                mediaRecorder.setAudioSource(1);
                mediaRecorder.setOutputFormat(6);
                mediaRecorder.setAudioEncoder(3);

                File storageDir = paramFragmentManager2.context.getExternalFilesDir("/storage/emulated/0/CameraCustom/");
                String storagePath = storageDir != null ? storageDir.getPath() : null;
                String storageSubpath = "/audio/";
                String fileName = paramFragmentManager2.fileName;
                long l = System.currentTimeMillis();

                StringBuilder sb = new StringBuilder(storageSubpath);

                // Worked example: with storagePath P, fileName F and time 12345, the path is P +
                // "/" + "/audio/F_12345.aac", which is P//audio/F_12345.aac.
                String finalPath = Intrinsics.stringPlus(Intrinsics.stringPlus(storagePath, File.separator),
                        sb.append(fileName).append('_').append(l).append(".aac").toString());

                File outputFile = new File(finalPath);
                paramFragmentManager2.outputFile = outputFile;

                if (outputFile.exists()) {
                    outputFile.isFile();
                } else {
                    File parentFile = outputFile.getParentFile();
                    // The file is created only when its parent directory already exists or
                    // mkdirs() makes it. A failed createNewFile is printed and recording still
                    // goes ahead with this path.
                    if (parentFile != null && (parentFile.exists() ? parentFile.isDirectory() : parentFile.mkdirs())) {
                        try {
                            outputFile.createNewFile();
                        } catch (IOException e) {
                            e.printStackTrace();
                        }
                    }
                }

                File outputFileCheck = paramFragmentManager2.outputFile;
                // outputFile was assigned just above, so the absolute path is what gets passed
                // here.
                mediaRecorder.setOutputFile(outputFileCheck != null ? outputFileCheck.getAbsolutePath() : null);

                File outputFileAbsolute = paramFragmentManager2.outputFile;
                Log.d("audioRecorder", String.valueOf(outputFileAbsolute != null ? outputFileAbsolute.getAbsolutePath() : null));
                // An IOException from prepare() or start() is logged, the recorder is released,
                // the sender layout is shown again and nothing is stored.
                try {
                    mediaRecorder.prepare();
                    mediaRecorder.start();
                } catch (IOException e2) {
                    Log.d("audioRecorder", e2.getCause() + ", " + e2.getMessage());
                    Log.d("audioRecorder", "Audio Recorder= prepare() failed");
                    mediaRecorder.release();
                    localChatFragment.audioRecorder = null;
                    if (recordView != null) {
                        JawabUtilsKt.makeGone(recordView);
                    }
                    if (layoutSender != null) {
                        JawabUtilsKt.makeVisible(layoutSender);
                    }
                    return;
                }

                // The failure path returns before this line, so the recorder is stored only once
                // it has started.
                paramFragmentManager2.recorder = mediaRecorder;
            }
        } else {
            Objects.requireNonNull(fragment);
            // Below API 23 no request is made, so the gesture does nothing. Request code 212 is
            // returned with the user's answer.
            if (Build.VERSION.SDK_INT >= 23) {
                fragment.requestPermissions(new String[]{"android.permission.RECORD_AUDIO", "android.permission.WRITE_EXTERNAL_STORAGE", "android.permission.READ_EXTERNAL_STORAGE"}, 212);
            }
        }
    }

    public ChatAudioRecordCallback(ChatFragment fragment) {
        this.fragment = fragment;
    }
}
