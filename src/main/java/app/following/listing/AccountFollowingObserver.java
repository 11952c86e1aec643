/*
 * Logs each follow event, then starts a collector tied to the fragment's lifecycle scope, so the
 * work stops when the fragment's lifecycle ends.
 */
package app.following.listing;

import android.util.Log;

import androidx.lifecycle.Observer;

import app.jawab.chat.ui.coroutines.Event;
import app.jawab.chat.model.Account;
import kotlinx.coroutines.BuildersKt;
import kotlin.coroutines.EmptyCoroutineContext;
import kotlinx.coroutines.CoroutineStart;
import kotlinx.coroutines.CoroutineScopeKt;
import kotlinx.coroutines.Dispatchers;
import kotlinx.coroutines.CoroutineDispatcher;

public final class AccountFollowingObserver<T> implements Observer {

    public final UserListingFragment fragment;

    public AccountFollowingObserver(UserListingFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onChanged(Object value) {
        // Each value must be an Event whose content is an Account, or the casts here and below
        // throw ClassCastException.
        Event event = (Event) value;
        String tag = "FOLLOWING_TYPE";
        // Logs whether the fragment's paging adapter exists yet, for debugging the order in which
        // events arrive.
        Log.d(tag, "is Adapter null == " + (fragment.pagingAdapter == null));
        Log.d(tag, "is Follow == " + ((Account) event.content).getAccount_following());
        CoroutineDispatcher dispatcher = Dispatchers.getDefault();
        // Handles the follow event in a coroutine on the main dispatcher
        new FollowingCountCollector(this, event).launchIn(androidx.lifecycle.LifecycleOwnerKt.getLifecycleScope(fragment));
    }
}
