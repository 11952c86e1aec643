package app.following.listing;

import kotlin.Unit;
import kotlin.jvm.functions.Function1;
import kotlin.jvm.internal.Lambda;
import androidx.paging.CombinedLoadStates;
import androidx.paging.LoadStates;
import androidx.paging.LoadState;

/**
 * Hides the FollowerListFragment search bar when the refresh or append state is a LoadState.Error. It never shows the
 * bar again.
 */
public final class LoadStateObserver extends Lambda<Unit> implements Function1<CombinedLoadStates, Unit> {
    public final FollowerListFragment fragment;

    public LoadStateObserver(FollowerListFragment followerListFragment) {
        super(1);
        this.fragment = followerListFragment;
    }

    @Override // kotlin.jvm.functions.Function1
    public Unit invoke(CombinedLoadStates it) {
        LoadStates loadStates = it.getSource();
        if (loadStates.getRefresh() instanceof LoadState.Error || loadStates.getAppend() instanceof LoadState.Error) {
            FollowerListFragment.hideSearchBar(this.fragment);
        }
        return Unit.INSTANCE;
    }
}
