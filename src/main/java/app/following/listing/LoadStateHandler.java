package app.following.listing;

import kotlin.Unit;
import kotlin.jvm.functions.Function1;
import kotlin.jvm.internal.Lambda;
import androidx.paging.CombinedLoadStates;
import androidx.paging.LoadStates;
import androidx.paging.LoadState;

/**
 * Hides the UserListingFragment search bar when a_4 or c_4 is an h0.a.h0_2.c. This handler never
 * shows the bar again.
 */
public final class LoadStateHandler extends Lambda implements Function1<CombinedLoadStates, Unit> {
    public final UserListingFragment fragment;

    public LoadStateHandler(UserListingFragment userListingFragment) {
        super(1);
        this.fragment = userListingFragment;
    }

    @Override // kotlin.jvm.functions.Function1
    public Unit invoke(CombinedLoadStates loadState) {
        LoadStates loadStates = loadState.d;
        if ((loadStates.a_4 instanceof LoadState.Error) || (loadStates.c_4 instanceof LoadState.Error)) {
            UserListingFragment.hideSearchBar(this.fragment);
        }
        return Unit.INSTANCE;
    }
}
