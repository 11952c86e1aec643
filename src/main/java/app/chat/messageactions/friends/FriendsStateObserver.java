package app.chat.messageactions.friends;

import androidx.lifecycle.Observer;

import app.jawab.chat.util.Result;
import app.jawab.chat.ui.chat.friends.FriendsGroupsFragment;

/**
 * Only Result.Success starts FriendsSubscriptionCoroutine with this observer and the result. Other
 * values, including null, are ignored.
 */
public final class FriendsStateObserver<T> implements Observer<T> {
    public final FriendsGroupsFragment fragment;

    public FriendsStateObserver(FriendsGroupsFragment friendsGroupsFragment) {
        this.fragment = friendsGroupsFragment;
    }

    @Override
    public final void onChanged(T value) {
        Result result = (Result) value;
        if (result instanceof Result.Success) {
            g0.a.a.a.y0.m.k1.c.n0(h0.s.o.a(this.fragment), null, null, new FriendsSubscriptionCoroutine(this, result, null), 3, null);
        }
    }
}
