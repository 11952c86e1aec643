package app.following.listing;

import kotlin.Unit;
import kotlin.jvm.functions.Function0;
import kotlin.jvm.internal.FunctionReferenceImpl;

/**
 * Same as RetryFunction: each call retries the FollowUserAdapter given to the constructor.
 */
public final class RetryFunctionThird extends FunctionReferenceImpl implements Function0 {
    public RetryFunctionThird(FollowUserAdapter followerDataSource) {
        super(0, followerDataSource, FollowUserAdapter.class, "retry", "retry()V", 0);
    }

    @Override // kotlin.jvm.functions.Function0
    public Unit invoke() {
        ((FollowUserAdapter) this.receiver).retry();
        return Unit.INSTANCE;
    }
}
