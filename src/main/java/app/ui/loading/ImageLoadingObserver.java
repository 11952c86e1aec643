/*
 * Observes a list of WorkManager WorkInfo and shows or hides an image view's loading bar and retry
 * view from the first entry's state. The first entry is saved as the view's lastWorker before its
 * state ordinal is read. Views are looked up by id through findCachedView, and each lookup throws
 * if it returns null.
 */
package app.ui.loading;

import android.widget.FrameLayout;
import android.widget.LinearLayout;

import app.jawab.chat.R;
import app.jawab.chat.customview.ImageAPILoading;

import app.jawab.chat.utils.JawabUtilsKt;

import kotlin.text.StringsKt;
import kotlin.collections.CollectionsKt;
import kotlin.jvm.internal.Intrinsics;

import androidx.work.WorkInfo;
import androidx.lifecycle.Observer;

import java.util.List;

/**
 * Observer for Image Loading Status, show/hide Loading or Retry UI if needed
 */
public final class ImageLoadingObserver<T> implements Observer {
    public final ImageAPILoading loading;

    public ImageLoadingObserver(ImageAPILoading loading) {
        this.loading = loading;
    }

    @Override
    public void onChanged(Object list) {
        FrameLayout loadingBar;
        List<WorkInfo> listOfWorkInfo = (List<WorkInfo>) list;
        // A null or empty list also ends with both the loading bar and retry hidden, unlike the
        // audio and video observers, which leave them unchanged.
        if (listOfWorkInfo != null && !listOfWorkInfo.isEmpty()) {
            ImageAPILoading view = this.loading;
            WorkInfo workInfo = (WorkInfo) CollectionsKt.first(listOfWorkInfo);
            Intrinsics.checkNotNullExpressionValue(workInfo, "listOfWorkInfo.first()");
            view.lastWorker = workInfo;
            int ordinal = loading.lastWorker.getState().ordinal();
            // Ordinals 0 and 1 show loading, 2 hides both, and 4 and 5 show retry. Other ordinals
            // show retry unless imageLink starts with "http".
            if (ordinal == 0 || ordinal == 1) {
                loadingBar = (FrameLayout) loading
                        .findCachedView(R.id.loadingBar);
                Intrinsics.checkNotNullExpressionValue(loadingBar, "loadingBar");
                JawabUtilsKt.makeVisible(loadingBar);
            } else if (ordinal != 2 && (ordinal == 4 || ordinal == 5 || !StringsKt.startsWith(loading.imageLink, "http", false))) {
                loadingBar = (FrameLayout) loading
                        .findCachedView((R.id.loadingBar));
                Intrinsics.checkNotNullExpressionValue(loadingBar, "loadingBar");
                JawabUtilsKt.makeGone(loadingBar);
                LinearLayout retryView = (LinearLayout) loading
                        .findCachedView((R.id.retry));
                Intrinsics.checkNotNullExpressionValue(retryView, "retry");
                JawabUtilsKt.makeVisible(retryView);
                // Returning skips the shared hide of the retry view at the end, so this is the
                // only path that leaves retry visible.
                return;
            } else {
                loadingBar = (FrameLayout) loading
                        .findCachedView(R.id.loadingBar);
                Intrinsics.checkNotNullExpressionValue(loadingBar, "loadingBar");
                JawabUtilsKt.makeGone(loadingBar);
            }
        } else {
            FrameLayout loadingBar1 = (FrameLayout) loading
                    .findCachedView(R.id.loadingBar);
            Intrinsics.checkNotNullExpressionValue(loadingBar1, "loadingBar");
            JawabUtilsKt.makeGone(loadingBar1);
        }
        // Reached by the loading state, the hide-both state and an empty list, so on each of them
        // retry ends hidden.
        LinearLayout linearLayout = (LinearLayout) loading
                .findCachedView(R.id.retry);
        Intrinsics.checkNotNullExpressionValue(linearLayout, "retry");
        JawabUtilsKt.makeGone(linearLayout);
    }
}
