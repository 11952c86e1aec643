package app.following.listing;

import kotlin.Unit;
import kotlin.jvm.functions.Function0;
import kotlin.jvm.internal.FunctionReferenceImpl;

/**
 * Same as RetryFunction: each call runs retry() on the FollowUserAdapter given to the
 * constructor.
 */
public final class RetryFunctionAlt extends FunctionReferenceImpl implements Function0 {
    public RetryFunctionAlt(FollowUserAdapter followerDataSource) {
        super(0, followerDataSource, FollowUserAdapter.class, "retry", "retry()V", 0);
    }

    @Override // kotlin.jvm.functions.Function0
    public Unit invoke() {
        ((FollowUserAdapter) this.receiver).retry();
        return Unit.INSTANCE;
    }
}
