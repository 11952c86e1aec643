package app.jawab.chat.ui.community.trends.helpers;

import app.feed.adapter.PostAdapter;

import g0.s;
import g0.y.b.a;
import g0.y.c.j;

/**
 * Behaves exactly like RetryActionOne: it calls retry() on the adapter and returns Unit.
 */
public final class RetryActionTwo extends j implements a {
    public RetryActionTwo(PostAdapter postAdapter) {
        super(0, postAdapter, PostAdapter.class, "retry", "retry()V", 0);
    }

    @Override
    public Object b() {
        ((PostAdapter) this.b_4).retry();
        return s.a;
    }
}
