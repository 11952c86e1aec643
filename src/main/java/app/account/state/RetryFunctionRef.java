package app.account.state;

import app.feed.adapter.PostAdapter;

import g0.s;

/**
 * Function object that calls retry() on the given PostAdapter and returns Unit.
 */
public final class RetryFunctionRef extends g0.y.c.j implements g0.y.b.a {
    public RetryFunctionRef(PostAdapter adapter) {
        super(0, adapter, PostAdapter.class, "retry", "retry()V", 0);
    }

    @Override // g0.y.b.a
    public Object b() {
        ((PostAdapter) this.b_4).retry();
        return s.a;
    }
}
