package app.activities.adapter;

/**
 * Bound to one adapter; each call runs retry() on that adapter.
 */
public final class RetryHandler extends g0.y.c.j implements g0.y.b.a {
    public RetryHandler(ActivitiesAdapter activitiesAdapter) {
        super(0, activitiesAdapter, ActivitiesAdapter.class, "retry", "retry()V", 0);
    }

    @Override
    public Object b() {
        ((ActivitiesAdapter) this.b_4).retry();
        return g0.s.a;
    }
}
