package app.ui.loading;

import app.jawab.chat.customview.AudioAPILoading;

import app.jawab.chat.util.Logger;

import app.utils.ViewUtilsKt;

import g0.d0.g;
import g0.u.i;
import kotlin.jvm.internal.Intrinsics;

import h0.i0.r;
import androidx.lifecycle.Observer;

import java.util.List;

/**
 * Picks one item from the observed list and shows the loading bar or retry button from its state.
 * A null or empty list changes nothing.
 */
public final class AudioLoadingObserver<T> implements Observer {
    public final AudioAPILoading loading;

    public AudioLoadingObserver(AudioAPILoading loading) {
        this.loading = loading;
    }

    @Override
    public void onChanged(Object list) {
        List<r> listOfWorkInfo = (List<r>) list;
        if (listOfWorkInfo != null && !listOfWorkInfo.isEmpty()) {
            AudioAPILoading view = this.loading;
            r workInfo = (r) i.q(listOfWorkInfo);
            Intrinsics.checkNotNullExpressionValue(workInfo, "listOfWorkInfo.first()");
            // This is stored before logging because the log line reads it back through
            // lastWorkerOf.
            view.lastWorker = workInfo;
            Logger.log("Worker Status '" + AudioAPILoading.lastWorkerOf(loading).d + "' = "
                    + AudioAPILoading.lastWorkerOf(loading).b);

            // The worker state decides whether the loading bar or the retry button shows
            int ordinal = AudioAPILoading.lastWorkerOf(loading).b.ordinal();
            // Ordinals 0 and 1 show loading, 2 hides both, and 4 shows retry. Any other ordinal, 5
            // included, shows retry unless g.E accepts audioLink with "http".
            if (ordinal == 0 || ordinal == 1) {
                ViewUtilsKt.makeVisible(loading.loadingBar);
                ViewUtilsKt.makeGone(loading.retryButton);
            } else if (ordinal != 2 && (ordinal == 4 || !g.E(this.loading.audioLink, "http", false, 2))) {
                ViewUtilsKt.makeGone(loading.loadingBar);
                ViewUtilsKt.makeVisible(loading.retryButton);
            } else {
                ViewUtilsKt.makeGone(loading.loadingBar);
                ViewUtilsKt.makeGone(loading.retryButton);
            }
        }
    }
}
