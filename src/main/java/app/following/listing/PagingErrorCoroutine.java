/*
 * Suspend lambda that PagingStateDispatcher launches on MainScope when the hashtag paging Result
 * is Loading. It changes nothing but the visibility of the loading layout. create gives each
 * launch a fresh instance bound to the same dispatcher, invoke chains create and invokeSuspend,
 * and the body completes without suspending.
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

// Run while a page is loading: shows pb_loading_layout.
@DebugMetadata(c = "app.jawab.chat.ui.community.following.HashTagListingFragment$subscribePagingObservers$1$4", f = "HashTagListingFragment.kt", l = {}, m = "invokeSuspend")
public final class PagingErrorCoroutine extends SuspendLambda implements Function2<Object, Object, Object> {
    // The dispatcher whose own this$0 is the FollowerListFragment owning pb_loading_layout.
    public final PagingStateDispatcher this$0;

    public PagingErrorCoroutine(PagingStateDispatcher pagingStateDispatcher, Continuation continuation) {
        super(2, continuation);
        this.this$0 = pagingStateDispatcher;
    }

    @Override // kotlin.coroutines.jvm.internal.BaseContinuationImpl
    public final Continuation<Unit> create(Object obj, Continuation<?> continuation) {
        // A new instance per launch, because one continuation object holds the state of one run.
        return (Continuation<Unit>) (Continuation) new PagingErrorCoroutine(this.this$0, continuation);
    }

    @Override // kotlin.jvm.functions.Function2
    public final Object invoke(Object obj, Object continuation) {
        return ((PagingErrorCoroutine) (Continuation) create(obj, (Continuation) continuation)).invokeSuspend(Unit.INSTANCE);
    }

    @Override // kotlin.coroutines.jvm.internal.BaseContinuationImpl
    public final Object invokeSuspend(Object obj) {
        // Rethrows a failed resumption before touching the view.
        ResultKt.throwOnFailure(obj);
        RelativeLayout relativeLayout = (RelativeLayout) this.this$0.this$0.findCachedView(R.id.pb_loading_layout);
        // When findCachedView returns null, the coroutine ends without any visible change.
        if (relativeLayout != null) {
            JawabUtilsKt.makeVisible(relativeLayout);
        }
        return Unit.INSTANCE;
    }
}
