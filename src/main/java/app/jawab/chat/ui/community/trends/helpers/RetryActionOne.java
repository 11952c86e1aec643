package app.jawab.chat.ui.community.trends.helpers;

import app.feed.adapter.PostAdapter;

import g0.s;
import g0.y.b.a;
import g0.y.c.j;

/**
 * A zero-argument callback that calls retry() on the constructor's adapter and returns Unit.
 */
public final class RetryActionOne extends j implements a {
    public RetryActionOne(PostAdapter postAdapter) {
        super(0, postAdapter, PostAdapter.class, "retry", "retry()V", 0);
    }

    @Override
    public Object b() {
        ((PostAdapter) this.b_4).retry();
        return s.a;
    }
}
