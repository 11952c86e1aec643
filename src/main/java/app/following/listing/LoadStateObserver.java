package app.following.listing;

import kotlin.Unit;
import kotlin.jvm.functions.Function1;
import kotlin.jvm.internal.Lambda;

/**
 * Hides the FollowerListFragment search bar when a_4 or c_4 is an h0.a.h0_2.c. It never shows the
 * bar again.
 */
public final class LoadStateObserver extends Lambda implements Function1<h0.a.q, Unit> {
    public final FollowerListFragment fragment;

    public LoadStateObserver(FollowerListFragment followerListFragment) {
        super(1);
        this.fragment = followerListFragment;
    }

    @Override // kotlin.jvm.functions.Function1
    public Unit invoke(h0.a.q it) {
        h0.a.j0 loadStates = it.d;
        if (loadStates.a_4 instanceof h0.a.h0_2.c || loadStates.c_4 instanceof h0.a.h0_2.c) {
            FollowerListFragment.hideSearchBar(this.fragment);
        }
        return Unit.INSTANCE;
    }
}
