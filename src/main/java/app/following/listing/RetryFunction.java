package app.following.listing;

import kotlin.Unit;
import kotlin.jvm.functions.Function0;
import kotlin.jvm.internal.FunctionReferenceImpl;

/**
 * Bound call to FollowUserAdapter.retry(). Each invoke retries on the source given to the
 * constructor.
 */
public final class RetryFunction extends FunctionReferenceImpl implements Function0 {
    public RetryFunction(FollowUserAdapter followerDataSource) {
        super(0, followerDataSource, FollowUserAdapter.class, "retry", "retry()V", 0);
    }

    @Override // kotlin.jvm.functions.Function0
    public Unit invoke() {
        ((FollowUserAdapter) this.receiver).retry();
        return Unit.INSTANCE;
    }
}
