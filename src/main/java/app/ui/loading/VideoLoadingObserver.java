package app.ui.loading;

import android.widget.FrameLayout;
import android.widget.LinearLayout;

import app.jawab.chat.R;
import app.jawab.chat.customview.VideoAPILoading;

import app.utils.ViewUtilsKt;

import g0.d0.g;
import g0.u.i;
import kotlin.jvm.internal.Intrinsics;

import h0.i0.r;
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
     * 4 or 5 with g.E accepting videoLink, hides both. A null or empty list changes nothing.
     */
    @Override
    public void onChanged(Object list) {
        FrameLayout loadingBar;
        List<r> listOfWorkInfo = (List<r>) list;
        if (listOfWorkInfo != null && !listOfWorkInfo.isEmpty()) {
            VideoAPILoading view = this.loading;
            r workInfo = (r) i.q(listOfWorkInfo);
            Intrinsics.checkNotNullExpressionValue(workInfo, "listOfWorkInfo.first()");
            view.lastWorker = workInfo;

            int ordinal = loading.lastWorker.b.ordinal();
            LinearLayout retryView;
            if (ordinal == 0 || ordinal == 1) {
                loadingBar = (FrameLayout) loading.findCachedView(R.id.loadingBar);
                // A missing loading bar is skipped. A missing retry view returns early, which is
                // the last step in each branch.
                if (loadingBar != null) {
                    ViewUtilsKt.makeVisible(loadingBar);
                }
                retryView = (LinearLayout) loading.findCachedView(R.id.retry);
                if (retryView == null) return;
                ViewUtilsKt.makeGone(retryView);
            } else if (ordinal == 2 || (ordinal != 4 && ordinal != 5 && g.E(loading.videoLink, "http", false, 2))) {
                loadingBar = (FrameLayout) loading.findCachedView(R.id.loadingBar);
                if (loadingBar != null) {
                    ViewUtilsKt.makeGone(loadingBar);
                }
                retryView = (LinearLayout) loading.findCachedView(R.id.retry);
                if (retryView == null) return;
                ViewUtilsKt.makeGone(retryView);
            } else {
                loadingBar = (FrameLayout) loading.findCachedView(R.id.loadingBar);
                if (loadingBar != null) {
                    ViewUtilsKt.makeGone(loadingBar);
                }
                retryView = (LinearLayout) loading.findCachedView(R.id.retry);
                if (retryView == null) return;
                ViewUtilsKt.makeVisible(retryView);
            }
        }
    }
}
