package app.activities.adapter;

import android.widget.RelativeLayout;

import app.jawab.chat.R;
import app.jawab.chat.ui.activities.ActivitiesFragment;
import app.utils.ViewUtils;

public final class LoadingStateObserver<T> implements h0.s.w {
    public final ActivitiesFragment fragment;

    public LoadingStateObserver(ActivitiesFragment fragment) {
        this.fragment = fragment;
    }

    /**
     * Each emitted value first hides the loading layout, which may be absent, then starts a new
     * ActivitiesObserverCoroutine carrying that value for the fragment.
     */
    @Override
    public void a(Object obj) {
        x0.a.h2.c value = (x0.a.h2.c) obj;
        RelativeLayout pb_loading_layout = (RelativeLayout) this.fragment.getCachedView(R.id.pb_loading_layout);
        if (pb_loading_layout != null) {
            ViewUtils.makeGone(pb_loading_layout);
        }
        g0.a.a.a.y0.m.k1.c.n0(h0.s.o.a(this.fragment), null, null, new ActivitiesObserverCoroutine(this, value, null), 3, null);
    }
}
