/*
 * A Function0 bound to the given PostAdapter: each invoke calls retry on that adapter and returns
 * Unit.
 */
package app.jawab.chat.ui.community.trends.helpers;

import app.feed.adapter.PostAdapter;

import kotlin.Unit;
import kotlin.jvm.functions.Function0;
import kotlin.jvm.internal.FunctionReferenceImpl;

public final class RetryActionTwo extends FunctionReferenceImpl implements Function0 {
    public RetryActionTwo(PostAdapter postAdapter) {
        // The adapter passed here is the receiver that invoke casts back and calls.
        super(0, postAdapter, PostAdapter.class, "retry", "retry()V", 0);
    }

    @Override
    public Unit invoke() {
        ((PostAdapter) this.receiver).retry();
        return Unit.INSTANCE;
    }
}
