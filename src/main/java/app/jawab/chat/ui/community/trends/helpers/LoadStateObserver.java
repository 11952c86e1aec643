/*
 * For each Flow the LiveData emits, starts a PagingCollector in the fragment's lifecycle scope, so
 * that collection is cancelled when that lifecycle is destroyed.
 */
package app.jawab.chat.ui.community.trends.helpers;

import app.jawab.chat.ui.community.trends.TrendsFragment;

import androidx.lifecycle.Observer;
import kotlinx.coroutines.BuildersKt;
import kotlin.coroutines.EmptyCoroutineContext;
import kotlinx.coroutines.CoroutineStart;
import androidx.lifecycle.LifecycleOwnerKt;
import kotlinx.coroutines.flow.Flow;

public final class LoadStateObserver<T> implements Observer {
    public final TrendsFragment fragment;

    public LoadStateObserver(TrendsFragment trendsFragment) {
        this.fragment = trendsFragment;
    }

    @Override
    public void onChanged(Object value) {
        Flow flow = (Flow) value;
        // A null value passes the cast above but fails this check, so it starts nothing.
        if (flow instanceof Flow) {
            new PagingCollector(this, flow).launchIn(LifecycleOwnerKt.getLifecycleScope(fragment));
        }
    }
}
