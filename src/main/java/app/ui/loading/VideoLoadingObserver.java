/*
 * Observes a list of WorkManager WorkInfo and shows or hides a video view's loading bar and retry
 * view from the first entry's state, after saving that entry as the view's lastWorker. Views are
 * looked up by id through findCachedView; unlike the image observer, a view that comes back null
 * is skipped instead of throwing.
 */
package app.ui.loading;

import android.widget.FrameLayout;
import android.widget.LinearLayout;

import app.jawab.chat.R;
import app.jawab.chat.customview.VideoAPILoading;

import app.jawab.chat.utils.JawabUtilsKt;

import kotlin.text.StringsKt;
import kotlin.collections.CollectionsKt;
import kotlin.jvm.internal.Intrinsics;

import androidx.work.WorkInfo;
import androidx.lifecycle.Observer;

import java.util.List;

/**
 * Observer for Video Loading Status, show/hide Loading or Retry UI if needed
 */
public final class VideoLoadingObserver<T> implements Observer {
    public final VideoAPILoading loading;

    public VideoLoadingObserver(VideoAPILoading loading) {
        this.loading = loading;
    }

    /**
     * The state mapping matches ImageLoadingObserver, written as the inverse condition: 2, or not
     * 4 or 5 with videoLink starting with "http", hides both. A null or empty list changes nothing.
     */
    @Override
    public void onChanged(Object list) {
        FrameLayout loadingBar;
        List<WorkInfo> listOfWorkInfo = (List<WorkInfo>) list;
        if (listOfWorkInfo != null && !listOfWorkInfo.isEmpty()) {
            VideoAPILoading view = this.loading;
            WorkInfo workInfo = (WorkInfo) CollectionsKt.first(listOfWorkInfo);
            Intrinsics.checkNotNullExpressionValue(workInfo, "listOfWorkInfo.first()");
            view.lastWorker = workInfo;

            int ordinal = loading.lastWorker.getState().ordinal();
            LinearLayout retryView;
            // Ordinals 0 and 1 show the loading bar and hide retry.
            if (ordinal == 0 || ordinal == 1) {
                loadingBar = (FrameLayout) loading.findCachedView(R.id.loadingBar);
                if (loadingBar != null) {
                    JawabUtilsKt.makeVisible(loadingBar);
                }
                retryView = (LinearLayout) loading.findCachedView(R.id.retry);
                // A missing retry view ends the method; since nothing follows, this return only
                // skips the hide.
                if (retryView == null) return;
                JawabUtilsKt.makeGone(retryView);
            } else if (ordinal == 2 || (ordinal != 4 && ordinal != 5 && StringsKt.startsWith(loading.videoLink, "http", false))) {
                loadingBar = (FrameLayout) loading.findCachedView(R.id.loadingBar);
                if (loadingBar != null) {
                    JawabUtilsKt.makeGone(loadingBar);
                }
                retryView = (LinearLayout) loading.findCachedView(R.id.retry);
                if (retryView == null) return;
                JawabUtilsKt.makeGone(retryView);
            } else {
                // Reached by ordinals 4 and 5, and by ordinal 3 or any higher ordinal whose link
                // does not start with http; retry shows.
                loadingBar = (FrameLayout) loading.findCachedView(R.id.loadingBar);
                if (loadingBar != null) {
                    JawabUtilsKt.makeGone(loadingBar);
                }
                retryView = (LinearLayout) loading.findCachedView(R.id.retry);
                if (retryView == null) return;
                JawabUtilsKt.makeVisible(retryView);
            }
        }
    }
}
