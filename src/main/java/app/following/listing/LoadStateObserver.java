package app.following.listing;

import kotlin.Unit;
import kotlin.jvm.functions.Function1;
import kotlin.jvm.internal.Lambda;
import androidx.paging.CombinedLoadStates;
import androidx.paging.LoadStates;
import androidx.paging.LoadState;

/**
 * Hides the FollowerListFragment search bar when a_4 or c_4 is an h0.a.h0_2.c. It never shows the
 * bar again.
 */
public final class LoadStateObserver extends Lambda implements Function1<CombinedLoadStates, Unit> {
    public final FollowerListFragment fragment;

    public LoadStateObserver(FollowerListFragment followerListFragment) {
        super(1);
        this.fragment = followerListFragment;
    }

    @Override // kotlin.jvm.functions.Function1
    public Unit invoke(CombinedLoadStates it) {
        LoadStates loadStates = it.d;
        if (loadStates.a_4 instanceof LoadState.Error || loadStates.c_4 instanceof LoadState.Error) {
            FollowerListFragment.hideSearchBar(this.fragment);
        }
        return Unit.INSTANCE;
    }
}
