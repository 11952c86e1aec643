/*
 * Observes a list of WorkManager WorkInfo and drives an audio view's loading bar and retry button
 * from the first entry's state. That entry is stored as the view's lastWorker and logged with its
 * tags and state, and its state ordinal decides which control shows. A null or empty list changes
 * nothing.
 */
package app.ui.loading;

import app.jawab.chat.customview.AudioAPILoading;

import app.jawab.chat.util.Logger;

import app.jawab.chat.utils.JawabUtilsKt;

import kotlin.text.StringsKt;
import kotlin.collections.CollectionsKt;
import kotlin.jvm.internal.Intrinsics;

import androidx.work.WorkInfo;
import androidx.lifecycle.Observer;

import java.util.List;

public final class AudioLoadingObserver<T> implements Observer {
    public final AudioAPILoading loading;

    public AudioLoadingObserver(AudioAPILoading loading) {
        this.loading = loading;
    }

    @Override
    public void onChanged(Object list) {
        List<WorkInfo> listOfWorkInfo = (List<WorkInfo>) list;
        if (listOfWorkInfo != null && !listOfWorkInfo.isEmpty()) {
            AudioAPILoading view = this.loading;
            WorkInfo workInfo = (WorkInfo) CollectionsKt.first(listOfWorkInfo);
            Intrinsics.checkNotNullExpressionValue(workInfo, "listOfWorkInfo.first()");
            // Stored before the log and the state check, both of which read it back through
            // lastWorkerOf.
            view.lastWorker = workInfo;
            Logger.log("Worker Status '" + AudioAPILoading.lastWorkerOf(loading).getTags() + "' = "
                    + AudioAPILoading.lastWorkerOf(loading).getState());

            // The worker state decides whether the loading bar or the retry button shows
            int ordinal = AudioAPILoading.lastWorkerOf(loading).getState().ordinal();
            // Ordinals 0 and 1 show loading, 2 hides both, and 4 shows retry. Any other ordinal, 5
            // included, shows retry unless audioLink starts with "http".
            if (ordinal == 0 || ordinal == 1) {
                JawabUtilsKt.makeVisible(loading.loadingBar);
                JawabUtilsKt.makeGone(loading.retryButton);
            } else if (ordinal != 2 && (ordinal == 4 || !StringsKt.startsWith(this.loading.audioLink, "http", false))) {
                JawabUtilsKt.makeGone(loading.loadingBar);
                JawabUtilsKt.makeVisible(loading.retryButton);
            } else {
                JawabUtilsKt.makeGone(loading.loadingBar);
                JawabUtilsKt.makeGone(loading.retryButton);
            }
        }
    }
}
