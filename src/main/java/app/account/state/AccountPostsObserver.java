/*
 * Starts collecting a new posts flow for the account fragment each time an event delivers one. The
 * flow comes out of getContentIfNotHandled. Any earlier postsJob is cancelled before an
 * AccountPostsCollector is launched in the fragment's lifecycle scope. The returned job is stored
 * back in postsJob so the next event can cancel it.
 */
package app.account.state;

import app.jawab.chat.ui.community.account.AccountFragment;
import app.jawab.chat.ui.coroutines.Event;

import androidx.lifecycle.LifecycleOwnerKt;
import androidx.lifecycle.Observer;
import kotlinx.coroutines.BuildersKt;
import kotlin.coroutines.EmptyCoroutineContext;
import kotlinx.coroutines.CoroutineStart;
import androidx.lifecycle.Observer;
import kotlinx.coroutines.flow.Flow;

public final class AccountPostsObserver<T> implements Observer {
    public final AccountFragment fragment;

    public AccountPostsObserver(AccountFragment accountFragment) {
        this.fragment = accountFragment;
    }

    @Override // Observer
    public void onChanged(Object obj) {
        Event event = (Event) obj;
        // A null event, or content that getContentIfNotHandled does not hand out, leaves the
        // current collection running.
        if (event != null) {
            Flow flow = (Flow) event.getContentIfNotHandled();
            if (flow != null) {
                // The collector of an earlier flow stops, so only the newest pages reach the adapter.
                if (this.fragment.postsJob != null) this.fragment.postsJob.cancel((java.util.concurrent.CancellationException) null);
                // launchIn on the lifecycle scope ties the collection to the fragment's lifecycle,
                // and keeping the Job makes the cancel on the next event possible.
                this.fragment.postsJob = new AccountPostsCollector(flow, this).launchIn(LifecycleOwnerKt.getLifecycleScope(this.fragment));
            }
        }
    }
}
