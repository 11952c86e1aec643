/*
 * Observes Result values for FriendsGroupsFragment. On each Success, it starts a coroutine that
 * runs FriendsSubscriptionCoroutine with that result; other results are ignored.
 */
package app.chat.messageactions.friends;

import androidx.lifecycle.Observer;

import app.jawab.chat.util.Result;
import app.jawab.chat.ui.chat.friends.FriendsGroupsFragment;
import androidx.lifecycle.LifecycleOwnerKt;
import kotlin.coroutines.EmptyCoroutineContext;
import kotlinx.coroutines.BuildersKt;
import kotlinx.coroutines.CoroutineStart;
import kotlinx.coroutines.Job;

import java.util.concurrent.CancellationException;

public final class FriendsStateObserver<T> implements Observer<T> {
    public final FriendsGroupsFragment fragment;
    private Job collectJob;

    public FriendsStateObserver(FriendsGroupsFragment friendsGroupsFragment) {
        this.fragment = friendsGroupsFragment;
    }

    @Override
    public final void onChanged(T value) {
        Result result = (Result) value;
        if (result instanceof Result.Success) {
            // The previous job is cancelled first, so a newer Success replaces the earlier
            // subscription instead of running beside it.
            if (this.collectJob != null) {
                this.collectJob.cancel((CancellationException) null);
            }
            // The job runs in the view lifecycle scope, so it ends with the fragment's view. The
            // null third argument leaves the coroutine without a completion continuation of its
            // own.
            this.collectJob = BuildersKt.launch(LifecycleOwnerKt.getLifecycleScope(this.fragment.getViewLifecycleOwner()), EmptyCoroutineContext.INSTANCE, CoroutineStart.DEFAULT, new FriendsSubscriptionCoroutine(this, result, null));
        }
    }
}
