/*
 * Coroutine body that opens the preview for the fragment's video. It reads videoUrl from the
 * CreatePostFragment reached through the captured CreatePostFragment$PreviewAction, and passes it
 * with 3 to showPreview. create builds a new instance tied to the same action, and invoke does the
 * work directly. The body never suspends, so it finishes in one step.
 */
package app.jawab.chat.ui.community.posting.images;

import app.jawab.chat.ui.community.posting.CreatePostFragment;
import app.jawab.chat.ui.community.posting.CreatePostFragment$PreviewAction;

import kotlin.Unit;
import kotlin.jvm.functions.Function2;
import kotlin.jvm.internal.Intrinsics;
import kotlin.coroutines.Continuation;
import kotlin.coroutines.jvm.internal.SuspendLambda;
import kotlin.coroutines.jvm.internal.DebugMetadata;
import kotlin.ResultKt;

@DebugMetadata(c = "app.jawab.chat.ui.community.posting.CreatePostFragment$onViewCreated$2$1$1", f = "CreatePostFragment.kt", l = {}, m = "invokeSuspend")
public final class PostSubmitCoroutine extends SuspendLambda implements Function2<Object, Object, Object> {
    // The action that launched this coroutine; its this$0 is the fragment whose video is
    // previewed.
    public final /* synthetic */ CreatePostFragment$PreviewAction this$0;

    public PostSubmitCoroutine(Continuation continuation, CreatePostFragment$PreviewAction previewAction) {
        super(2, continuation);
        this.this$0 = previewAction;
    }

    @Override
    public final Continuation<Unit> create(Object obj, Continuation<?> continuation) {
        Intrinsics.checkNotNullParameter(continuation, "completion");
        return (Continuation<Unit>) (Continuation) new PostSubmitCoroutine(continuation, this.this$0);
    }

    @Override
    public final Object invoke(Object obj, Object obj2) {
        Continuation completion = (Continuation) obj2;
        Intrinsics.checkNotNullParameter(completion, "completion");
        CreatePostFragment$PreviewAction previewAction = this.this$0;
        completion.getContext();
        Unit unit = Unit.INSTANCE;
        ResultKt.throwOnFailure(unit);
        CreatePostFragment createPostFragment = previewAction.this$0;
        String str = createPostFragment.videoUrl;
        // A null videoUrl becomes the empty string, so showPreview always receives a non-null URL;
        // with no video set the call is showPreview("", 3).
        String url = str == null ? "" : str;
        int defaultMode = CreatePostFragment.defaultMode;
        createPostFragment.showPreview(url, 3);
        return unit;
    }

    @Override
    public final Object invokeSuspend(Object obj) {
        // invokeSuspend() repeats the work of invoke(). A change to one must be copied to the other.
        ResultKt.throwOnFailure(obj);
        // The fragment is reached through the action's own this$0, the same object that invoke
        // uses.
        CreatePostFragment createPostFragment = this.this$0.this$0;
        String str = createPostFragment.videoUrl;
        String url = str == null ? "" : str;
        int defaultMode = CreatePostFragment.defaultMode;
        createPostFragment.showPreview(url, 3);
        return Unit.INSTANCE;
    }
}
