/*
 * Zero-argument callback bound to one CommentAdapter; each invocation calls that adapter's retry,
 * which retries failed page loads, and returns Unit.
 */
package app.jawab.chat.coroutines.post;

import app.feed.adapter.CommentAdapter;

import kotlin.Unit;
import kotlin.jvm.functions.Function0;
import kotlin.jvm.internal.FunctionReferenceImpl;

public final class RetryFunctionWrapper extends FunctionReferenceImpl implements Function0 {
    public RetryFunctionWrapper(CommentAdapter commentAdapter) {
        super(0, commentAdapter, CommentAdapter.class, "retry", "retry()V", 0);
    }

    @Override
    public Object invoke() {
        ((CommentAdapter) this.receiver).retry();
        return Unit.INSTANCE;
    }
}
