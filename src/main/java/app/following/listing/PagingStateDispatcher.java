/*
 * Observer on the hashtag paging Result of a FollowerListFragment. It also serves the helper
 * coroutines as their route back to that fragment. The view changes for each state run later on
 * the main thread through MainScope launches. On Success, the page data also goes to
 * HashTagPagingCollector under the fragment's lifecycle scope, and the loading layout is hidden at
 * once within onChanged.
 */
package app.following.listing;

import android.widget.RelativeLayout;

import androidx.lifecycle.LifecycleOwnerKt;
import androidx.lifecycle.Observer;

import app.jawab.chat.R;
import app.jawab.chat.utils.JawabUtilsKt;
import app.jawab.chat.util.Result;
import kotlinx.coroutines.BuildersKt;
import kotlin.coroutines.EmptyCoroutineContext;
import kotlinx.coroutines.CoroutineStart;
import kotlinx.coroutines.CoroutineScopeKt;

// Dispatches the hashtag paging state to helper coroutines:
//   - Success -> PagingProgressHideCoroutine + HashTagPagingCollector, then hides the loading layout
//   - Error -> PagingEmptyCoroutine
//   - Loading -> PagingErrorCoroutine
public final class PagingStateDispatcher<T> implements Observer<T> {
    /**
     * The observed fragment, which the launched coroutines reach through this dispatcher.
     */
    public final FollowerListFragment this$0;

    public PagingStateDispatcher(FollowerListFragment hashTagListingFragment) {
        this.this$0 = hashTagListingFragment;
    }

    @Override // androidx.lifecycle.Observer
    public void onChanged(T t) {
        Result result = (Result) t;
        // Only HashTagPagingCollector is bound to the fragment's lifecycle scope; the MainScope
        // launches are not.
        if (result instanceof Result.Success) {
            // Only HashTagPagingCollector gets the fragment's lifecycle scope; the view coroutines
            // are handed MainScope().
            BuildersKt.launch(CoroutineScopeKt.MainScope(), EmptyCoroutineContext.INSTANCE, CoroutineStart.DEFAULT, new PagingProgressHideCoroutine(this, null));
            // Because this runs in lifecycleScope, the collection is cancelled when the fragment's
            // lifecycle is destroyed.
            new HashTagPagingCollector(this, result).launchIn(LifecycleOwnerKt.getLifecycleScope(this.this$0));
            // Hiding the layout here as well means it is gone within this call, not only once the
            // launched coroutine runs.
            RelativeLayout relativeLayout = (RelativeLayout) this.this$0.findCachedView(R.id.pb_loading_layout);
            if (relativeLayout != null) {
                JawabUtilsKt.makeGone(relativeLayout);
                return;
            }
            return;
        }
        // A null result, or any Result subtype other than these three, matches no branch and is
        // ignored.
        if (result instanceof Result.Error) {
            BuildersKt.launch(CoroutineScopeKt.MainScope(), EmptyCoroutineContext.INSTANCE, CoroutineStart.DEFAULT, new PagingEmptyCoroutine(this, null));
        } else if (result instanceof Result.Loading) {
            BuildersKt.launch(CoroutineScopeKt.MainScope(), EmptyCoroutineContext.INSTANCE, CoroutineStart.DEFAULT, new PagingErrorCoroutine(this, null));
        }
    }
}
