/*
 * A Kotlin coroutine body that PostStateObserver launches on the fragment's lifecycle scope after
 * it stores new post data; it binds the post view and then sets up the comment bar. The body has
 * no suspension points, so invokeSuspend makes both calls on its first resume and completes with
 * Unit. create builds a fresh copy for each launch, and invoke makes the same two calls directly.
 */
package app.jawab.chat.coroutines.post;

import app.jawab.chat.ui.community.post.PostDetailsFragment;

import kotlin.ResultKt;
import kotlin.Unit;
import kotlin.coroutines.Continuation;
import kotlin.coroutines.jvm.internal.DebugMetadata;
import kotlin.coroutines.jvm.internal.SuspendLambda;
import kotlin.jvm.functions.Function2;
import kotlin.jvm.internal.Intrinsics;

@DebugMetadata(c = "app.jawab.chat.ui.community.post.PostDetailsFragment$subscribeObservers$7$1$1", f = "PostDetailsFragment.kt", l = {}, m = "invokeSuspend")
public final class PostLoadCoroutine extends SuspendLambda implements Function2<Object, Object, Object> {
    public final PostStateObserver observer;

    public PostLoadCoroutine(Continuation continuation, PostStateObserver postStateObserver) {
        super(2, continuation);
        this.observer = postStateObserver;
    }

    @Override
    public final Continuation<Unit> create(Object obj, Continuation<?> completion) {
        Intrinsics.checkNotNullParameter(completion, "completion");
        // The receiver argument is dropped; only the observer and the completion carry into the
        // copy.
        return (Continuation<Unit>) (Continuation) new PostLoadCoroutine(completion, this.observer);
    }

    @Override
    public final Object invoke(Object obj, Object continuation) {
        Continuation completion = (Continuation) continuation;
        Intrinsics.checkNotNullParameter(completion, "completion");
        PostStateObserver observer = this.observer;
        completion.getContext();
        Unit unit = Unit.INSTANCE;
        ResultKt.throwOnFailure(unit);
        PostDetailsFragment fragment = observer.fragment;
        int i = PostDetailsFragment.NO_INDEX;
        fragment.bindPostView();
        PostDetailsFragment.setupCommentBar(observer.fragment);
        return unit;
    }

    @Override
    public final Object invokeSuspend(Object obj) {
        // Rethrows if the coroutine was resumed with a failure, before any view is touched.
        ResultKt.throwOnFailure(obj);
        PostDetailsFragment fragment = this.observer.fragment;
        int i = PostDetailsFragment.NO_INDEX;
        fragment.bindPostView();
        PostDetailsFragment.setupCommentBar(this.observer.fragment);
        return Unit.INSTANCE;
    }
}
