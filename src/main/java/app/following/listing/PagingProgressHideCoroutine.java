/*
 * Suspend lambda that PagingStateDispatcher launches on MainScope when the hashtag paging Result
 * is a Success. Because it is launched rather than called, it runs after onChanged has returned.
 * create gives each launch its own instance bound to the same dispatcher, invoke runs create and
 * then invokeSuspend, and the body completes in one step without suspending.
 */
package app.following.listing;

import android.widget.RelativeLayout;

import app.jawab.chat.R;
import app.jawab.chat.utils.JawabUtilsKt;

import kotlin.Unit;
import kotlin.coroutines.Continuation;
import kotlin.coroutines.jvm.internal.DebugMetadata;
import kotlin.coroutines.jvm.internal.SuspendLambda;
import kotlin.jvm.functions.Function2;
import kotlin.ResultKt;

// Run on a successful page: hides pb_loading_layout and calls hideSearchBar.
@DebugMetadata(c = "app.jawab.chat.ui.community.following.HashTagListingFragment$subscribePagingObservers$1$1", f = "HashTagListingFragment.kt", l = {}, m = "invokeSuspend")
public final class PagingProgressHideCoroutine extends SuspendLambda implements Function2<Object, Object, Object> {
    // The dispatcher whose own this$0 is the FollowerListFragment whose views are changed.
    public final PagingStateDispatcher this$0;

    public PagingProgressHideCoroutine(PagingStateDispatcher pagingStateDispatcher, Continuation continuation) {
        super(2, continuation);
        this.this$0 = pagingStateDispatcher;
    }

    @Override // kotlin.coroutines.jvm.internal.BaseContinuationImpl
    public final Continuation<Unit> create(Object obj, Continuation<?> continuation) {
        // Each launch needs its own continuation object, so a new instance is made here.
        return (Continuation<Unit>) (Continuation) new PagingProgressHideCoroutine(this.this$0, continuation);
    }

    @Override // kotlin.jvm.functions.Function2
    public final Object invoke(Object obj, Object continuation) {
        return ((PagingProgressHideCoroutine) (Continuation) create(obj, (Continuation) continuation)).invokeSuspend(Unit.INSTANCE);
    }

    @Override // kotlin.coroutines.jvm.internal.BaseContinuationImpl
    public final Object invokeSuspend(Object obj) {
        // Rethrows if resumed with a failure, so no view changes happen in that case.
        ResultKt.throwOnFailure(obj);
        RelativeLayout relativeLayout = (RelativeLayout) this.this$0.this$0.findCachedView(R.id.pb_loading_layout);
        // A null lookup skips only the layout change.
        if (relativeLayout != null) {
            JawabUtilsKt.makeGone(relativeLayout);
        }
        // Hiding the search bar is unconditional and does not depend on whether the layout was
        // found.
        FollowerListFragment.hideSearchBar(this.this$0.this$0);
        return Unit.INSTANCE;
    }
}
