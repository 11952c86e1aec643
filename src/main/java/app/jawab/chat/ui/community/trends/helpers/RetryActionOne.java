/*
 * Wraps a reference to PostAdapter.retry, bound to the adapter given at construction, as a
 * no-argument Kotlin function, so any holder of a Function0 can trigger a paging retry.
 */
package app.jawab.chat.ui.community.trends.helpers;

import app.feed.adapter.PostAdapter;

import kotlin.Unit;
import kotlin.jvm.functions.Function0;
import kotlin.jvm.internal.FunctionReferenceImpl;

public final class RetryActionOne extends FunctionReferenceImpl implements Function0 {
    public RetryActionOne(PostAdapter postAdapter) {
        // The adapter becomes the receiver, and the arity 0 and retry()V signature describe the
        // referenced method.
        super(0, postAdapter, PostAdapter.class, "retry", "retry()V", 0);
    }

    @Override
    public Unit invoke() {
        ((PostAdapter) this.receiver).retry();
        return Unit.INSTANCE;
    }
}
