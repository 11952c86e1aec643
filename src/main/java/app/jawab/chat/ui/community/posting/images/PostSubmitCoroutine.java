package app.jawab.chat.ui.community.posting.images;

import app.jawab.chat.ui.community.posting.CreatePostFragment;
import app.jawab.chat.ui.community.posting.CreatePostFragment$PreviewAction;

import g0.s;
import g0.y.b.p;
import g0.y.c.k;

/**
 * Coroutine body that opens the video preview from the preview action.
 */
@g0.w.j.a.e(c = "app.jawab.chat.ui.community.posting.CreatePostFragment$onViewCreated$2$1$1", f = "CreatePostFragment.kt", l = {}, m = "invokeSuspend")
public final class PostSubmitCoroutine extends g0.w.j.a.h implements p {
    public final /* synthetic */ CreatePostFragment$PreviewAction this$0;

    public PostSubmitCoroutine(g0.w.d_2 continuation, CreatePostFragment$PreviewAction previewAction) {
        super(2, continuation);
        this.this$0 = previewAction;
    }

    @Override
    public final g0.w.d_2<s> a(Object obj, g0.w.d_2<?> continuation) {
        k.e(continuation, "completion");
        // Creates a fresh instance bound to the new continuation and the same preview action.
        return (g0.w.d_2<s>) (g0.w.d_2) new PostSubmitCoroutine(continuation, this.this$0);
    }

    @Override
    public final Object k(Object obj, Object obj2) {
        g0.w.d_2 completion = (g0.w.d_2) obj2;
        k.e(completion, "completion");
        CreatePostFragment$PreviewAction previewAction = this.this$0;
        completion.getContext();
        s unit = s.a;
        s0.a.a.c.b3(unit);
        CreatePostFragment createPostFragment = previewAction.this$0;
        String str = createPostFragment.videoUrl;
        // A null videoUrl is passed as an empty string, so showPreview never receives null.
        String url = str == null ? "" : str;
        int defaultMode = CreatePostFragment.defaultMode;
        createPostFragment.showPreview(url, 3);
        return unit;
    }

    @Override
    public final Object n(Object obj) {
        // n() repeats the work of k(). A change to one must be copied to the other.
        s0.a.a.c.b3(obj);
        CreatePostFragment createPostFragment = this.this$0.this$0;
        String str = createPostFragment.videoUrl;
        String url = str == null ? "" : str;
        int defaultMode = CreatePostFragment.defaultMode;
        createPostFragment.showPreview(url, 3);
        return s.a;
    }
}
