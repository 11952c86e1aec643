/*
 * Observer of the user listing's paging Result that changes views directly in onChanged instead of
 * launching coroutines. On Success, the page Result goes to UserListingPagingCollector under the
 * fragment's lifecycle scope, so collection stops with that lifecycle. Success and Error both fall
 * through to hideSearchField at the end. Loading, null and any other value return early and leave
 * the search field as it is.
 */
package app.following.listing;

import android.widget.RelativeLayout;

import androidx.lifecycle.LifecycleOwnerKt;
import androidx.lifecycle.Observer;

import app.jawab.chat.R;
import app.jawab.chat.util.Result;
import app.jawab.chat.utils.JawabUtilsKt;
import kotlinx.coroutines.BuildersKt;
import kotlin.coroutines.EmptyCoroutineContext;
import kotlinx.coroutines.CoroutineStart;

// Paging state of the user listing: on success collects the page and hides the
// loading layout, on error hides it, while loading shows it.
public final class PagingStateObserver<T> implements Observer<T> {
    public final UserListingFragment this$0;

    public PagingStateObserver(UserListingFragment userListingFragment) {
        this.this$0 = userListingFragment;
    }

    @Override // androidx.lifecycle.Observer
    public void onChanged(T t) {
        Result result = (Result) t;
        RelativeLayout relativeLayout;
        if (result instanceof Result.Success) {
            // The collector is started before the layout is hidden.
            new UserListingPagingCollector(this, result).launchIn(LifecycleOwnerKt.getLifecycleScope(this.this$0));
            relativeLayout = (RelativeLayout) this.this$0.getCachedView(R.id.pb_loading_layout);
            if (relativeLayout != null) {
                JawabUtilsKt.makeGone(relativeLayout);
            }
        } else {
            // Non-Error results exit in this block. Loading shows the layout, and null or any
            // other subtype does nothing.
            if (!(result instanceof Result.Error)) {
                if (result instanceof Result.Loading) {
                    RelativeLayout loadingLayout = (RelativeLayout) this.this$0.getCachedView(R.id.pb_loading_layout);
                    if (loadingLayout != null) {
                        JawabUtilsKt.makeVisible(loadingLayout);
                        return;
                    }
                }
                return;
            }
            // Error hides the layout without collecting anything.
            relativeLayout = (RelativeLayout) this.this$0.getCachedView(R.id.pb_loading_layout);
            if (relativeLayout != null) {
                JawabUtilsKt.makeGone(relativeLayout);
            }
        }
        // Reached only from the Success and Error paths.
        UserListingFragment.hideSearchField(this.this$0);
    }
}
