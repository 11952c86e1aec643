package app.jawab.chat.ui.community.trends.helpers;

import app.feed.adapter.PostAdapter;

import kotlin.Unit;
import kotlin.jvm.functions.Function0;
import g0.y.c.j;

/**
 * Behaves exactly like RetryActionOne: it calls retry() on the adapter and returns Unit.
 */
public final class RetryActionTwo extends j implements Function0 {
    public RetryActionTwo(PostAdapter postAdapter) {
        super(0, postAdapter, PostAdapter.class, "retry", "retry()V", 0);
    }

    @Override
    public Object invoke() {
        ((PostAdapter) this.receiver).retry();
        return Unit.INSTANCE;
    }
}
