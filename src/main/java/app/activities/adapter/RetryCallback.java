/*
 * Wraps the adapter's retry method as a zero-argument function; invoking it makes
 * PagingDataAdapter retry any load that ended in an error.
 */
package app.activities.adapter;
import kotlin.Unit;
import kotlin.jvm.functions.Function0;
import kotlin.jvm.internal.FunctionReferenceImpl;

public final class RetryCallback extends FunctionReferenceImpl implements Function0 {
    public RetryCallback(ActivitiesAdapter activitiesAdapter) {
        super(0, activitiesAdapter, ActivitiesAdapter.class, "retry", "retry()V", 0);
    }

    @Override
    public Unit invoke() {
        ((ActivitiesAdapter) this.receiver).retry();
        return Unit.INSTANCE;
    }
}
