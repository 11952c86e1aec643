package app.jawab.chat.observers;

import android.util.Log;

import app.jawab.chat.UserLikeFragment;
import app.jawab.chat.model.Account;
import app.jawab.chat.ui.coroutines.Event;

import p0.b.c.a.a;

/**
 * Logs the adapter state and the follow flag. It then hands the event to UserFollowContinuation on
 * a coroutine.
 */
public final class UserFollowObserver<T> implements h0.s.w {
    public final UserLikeFragment this$0;

    public UserFollowObserver(UserLikeFragment $receiver) {
        this.this$0 = $receiver;
    }

    @Override
    public void a(Object o) {
        Event event = (Event) o;
        Log.d("FOLLOWING_TYPE", a.Q("is Adapter null == ").append(this.this$0.adapter == null).toString());
        // event.content must be an Account, or this cast throws.
        Log.d("FOLLOWING_TYPE", "is Follow == " + ((Account) event.content).getAccount_following());
        x0.a.c0 dispatcher = x0.a.n0_2.a;
        // Updates the list on the main dispatcher
        g0.a.a.a.y0.m.k1.c.n0(g0.a.a.a.y0.m.k1.c.c(x0.a.i2.m.b), null, null, new UserFollowContinuation(this, event, null), 3, null);
    }
}
