package app.following.listing;

import kotlin.Unit;
import kotlin.jvm.functions.Function1;
import kotlin.jvm.internal.Lambda;
import androidx.paging.CombinedLoadStates;
import androidx.paging.LoadStates;
import androidx.paging.LoadState;

/**
 * Hides the UserListingFragment search bar when the refresh or append state is a LoadState.Error. This handler never
 * shows the bar again.
 */
public final class LoadStateHandler extends Lambda<Unit> implements Function1<CombinedLoadStates, Unit> {
    public final UserListingFragment fragment;

    public LoadStateHandler(UserListingFragment userListingFragment) {
        super(1);
        this.fragment = userListingFragment;
    }

    @Override // kotlin.jvm.functions.Function1
    public Unit invoke(CombinedLoadStates loadState) {
        LoadStates loadStates = loadState.getSource();
        if ((loadStates.getRefresh() instanceof LoadState.Error) || (loadStates.getAppend() instanceof LoadState.Error)) {
            UserListingFragment.hideSearchField(this.fragment);
        }
        return Unit.INSTANCE;
    }
}
