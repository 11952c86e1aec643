package app.ui.loading;

import android.widget.FrameLayout;
import android.widget.LinearLayout;

import app.jawab.chat.R;
import app.jawab.chat.customview.ImageAPILoading;

import app.utils.ViewUtilsKt;

import g0.d0.g;
import g0.u.i;
import kotlin.jvm.internal.Intrinsics;

import h0.i0.r;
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
        List<r> listOfWorkInfo = (List<r>) list;
        if (listOfWorkInfo != null && !listOfWorkInfo.isEmpty()) {
            ImageAPILoading view = this.loading;
            r workInfo = (r) i.q(listOfWorkInfo);
            Intrinsics.checkNotNullExpressionValue(workInfo, "listOfWorkInfo.first()");
            view.lastWorker = workInfo;
            int ordinal = loading.lastWorker.b.ordinal();
            // Ordinals 0 and 1 show loading, 2 hides both, and 4 and 5 show retry. Other ordinals
            // show retry unless g.E accepts imageLink with "http".
            if (ordinal == 0 || ordinal == 1) {
                loadingBar = (FrameLayout) loading
                        .findCachedView(R.id.loadingBar);
                Intrinsics.checkNotNullExpressionValue(loadingBar, "loadingBar");
                ViewUtilsKt.makeVisible(loadingBar);
            } else if (ordinal != 2 && (ordinal == 4 || ordinal == 5 || !g.E(loading.imageLink, "http", false, 2))) {
                loadingBar = (FrameLayout) loading
                        .findCachedView((R.id.loadingBar));
                Intrinsics.checkNotNullExpressionValue(loadingBar, "loadingBar");
                ViewUtilsKt.makeGone(loadingBar);
                LinearLayout retryView = (LinearLayout) loading
                        .findCachedView((R.id.retry));
                Intrinsics.checkNotNullExpressionValue(retryView, "retry");
                ViewUtilsKt.makeVisible(retryView);
                // Returns so the shared hide-retry step at the end does not undo it.
                return;
            } else {
                loadingBar = (FrameLayout) loading
                        .findCachedView(R.id.loadingBar);
                Intrinsics.checkNotNullExpressionValue(loadingBar, "loadingBar");
                ViewUtilsKt.makeGone(loadingBar);
            }
        } else {
            // A null or empty list hides the loading bar here, unlike the audio and video
            // observers, which change nothing.
            FrameLayout loadingBar1 = (FrameLayout) loading
                    .findCachedView(R.id.loadingBar);
            Intrinsics.checkNotNullExpressionValue(loadingBar1, "loadingBar");
            ViewUtilsKt.makeGone(loadingBar1);
        }
        // Every path except the retry branch reaches this, so retry is always hidden while loading
        // shows.
        LinearLayout linearLayout = (LinearLayout) loading
                .findCachedView(R.id.retry);
        Intrinsics.checkNotNullExpressionValue(linearLayout, "retry");
        ViewUtilsKt.makeGone(linearLayout);
    }
}
