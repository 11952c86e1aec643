/*
 * Suspend lambda that PagingStateDispatcher launches on MainScope when the hashtag paging Result
 * is an Error. It reaches the fragment through the dispatcher's this$0 field. create builds a
 * fresh instance bound to the same dispatcher, and invoke runs create and then invokeSuspend. The
 * body finishes in one step without suspending.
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

// Run on a paging error: hides pb_loading_layout and calls hideSearchBar.
@DebugMetadata(c = "app.jawab.chat.ui.community.following.HashTagListingFragment$subscribePagingObservers$1$3", f = "HashTagListingFragment.kt", l = {}, m = "invokeSuspend")
public final class PagingEmptyCoroutine extends SuspendLambda implements Function2<Object, Object, Object> {
    // The dispatcher whose own this$0 is the FollowerListFragment whose views are changed.
    public final PagingStateDispatcher this$0;

    public PagingEmptyCoroutine(PagingStateDispatcher pagingStateDispatcher, Continuation continuation) {
        // Arity 2 matches Function2. The continuation is the one supplied by the coroutine
        // builder.
        super(2, continuation);
        this.this$0 = pagingStateDispatcher;
    }

    @Override // kotlin.coroutines.jvm.internal.BaseContinuationImpl
    public final Continuation<Unit> create(Object obj, Continuation<?> continuation) {
        // Each launch gets its own instance, because a continuation object holds the state of a
        // single run.
        return (Continuation<Unit>) (Continuation) new PagingEmptyCoroutine(this.this$0, continuation);
    }

    @Override // kotlin.jvm.functions.Function2
    public final Object invoke(Object obj, Object continuation) {
        return ((PagingEmptyCoroutine) (Continuation) create(obj, (Continuation) continuation)).invokeSuspend(Unit.INSTANCE);
    }

    @Override // kotlin.coroutines.jvm.internal.BaseContinuationImpl
    public final Object invokeSuspend(Object obj) {
        // Rethrows if the coroutine was resumed with a failure, before any view is touched.
        ResultKt.throwOnFailure(obj);
        RelativeLayout relativeLayout = (RelativeLayout) this.this$0.this$0.findCachedView(R.id.pb_loading_layout);
        // When findCachedView finds nothing, the layout change is skipped; hideSearchBar still
        // runs either way.
        if (relativeLayout != null) {
            JawabUtilsKt.makeGone(relativeLayout);
        }
        FollowerListFragment.hideSearchBar(this.this$0.this$0);
        return Unit.INSTANCE;
    }
}
