package app.account.state;

import app.feed.adapter.PostAdapter;

import g0.s;

/**
 * Behaves the same as RetryFunctionRef, calling retry() on the wrapped PostAdapter.
 */
public final class RetryFunctionRefAlt extends g0.y.c.j implements g0.y.b.a {
    public RetryFunctionRefAlt(PostAdapter adapter) {
        super(0, adapter, PostAdapter.class, "retry", "retry()V", 0);
    }

    @Override // g0.y.b.a
    public Object b() {
        ((PostAdapter) this.b_4).retry();
        return s.a;
    }
}
