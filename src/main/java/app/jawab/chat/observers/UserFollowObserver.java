/*
 * Reacts to a follow-change Event on the like-list screen. It logs whether the adapter exists and
 * the account's following flag, then launches UserFollowContinuation in the fragment's lifecycle
 * scope.
 */
package app.jawab.chat.observers;

import android.util.Log;

import app.jawab.chat.UserLikeFragment;
import app.jawab.chat.model.Account;
import app.jawab.chat.ui.coroutines.Event;

import androidx.lifecycle.LifecycleOwnerKt;
import androidx.lifecycle.Observer;

import kotlin.coroutines.EmptyCoroutineContext;
import kotlinx.coroutines.BuildersKt;
import kotlinx.coroutines.CoroutineDispatcher;
import kotlinx.coroutines.CoroutineScopeKt;
import kotlinx.coroutines.CoroutineStart;
import kotlinx.coroutines.Dispatchers;

public final class UserFollowObserver<T> implements Observer {
    public final UserLikeFragment this$0;

    public UserFollowObserver(UserLikeFragment $receiver) {
        this.this$0 = $receiver;
    }

    @Override
    public void onChanged(Object o) {
        Event event = (Event) o;
        Log.d("FOLLOWING_TYPE", new StringBuilder("is Adapter null == ").append(this.this$0.adapter == null).toString());
        // The event content must be a non-null Account. Otherwise this line throws and no update
        // is launched.
        Log.d("FOLLOWING_TYPE", "is Follow == " + ((Account) event.content).getAccount_following());
        CoroutineDispatcher dispatcher = Dispatchers.getDefault();
        // Updates the list on the main dispatcher
        BuildersKt.launch(LifecycleOwnerKt.getLifecycleScope(this.this$0), Dispatchers.getMain(), CoroutineStart.DEFAULT, new UserFollowContinuation(this, event, null));
    }
}
