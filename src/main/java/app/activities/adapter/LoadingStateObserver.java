/*
 * Reacts to each new flow of activity data by hiding the loading overlay and starting a collector
 * for that flow in the fragment's lifecycle scope. Collection therefore ends when the fragment's
 * lifecycle is destroyed.
 */
package app.activities.adapter;

import android.widget.RelativeLayout;

import app.jawab.chat.R;
import app.jawab.chat.ui.activities.ActivitiesFragment;
import app.jawab.chat.utils.JawabUtilsKt;
import androidx.lifecycle.Observer;
import androidx.lifecycle.LifecycleOwnerKt;
import kotlinx.coroutines.flow.Flow;

public final class LoadingStateObserver implements Observer {
    public final ActivitiesFragment fragment;

    public LoadingStateObserver(ActivitiesFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onChanged(Object obj) {
        Flow value = (Flow) obj;
        RelativeLayout pb_loading_layout = (RelativeLayout) this.fragment.getCachedView(R.id.pb_loading_layout);
        // The cached view may be absent, in which case hiding it is skipped.
        if (pb_loading_layout != null) {
            JawabUtilsKt.makeGone(pb_loading_layout);
        }
        new ActivitiesObserverCoroutine(this, value).launchIn(LifecycleOwnerKt.getLifecycleScope(this.fragment));
    }
}
