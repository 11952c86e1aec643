package app.following.listing;

import kotlin.Unit;
import kotlin.jvm.functions.Function0;
import kotlin.jvm.internal.FunctionReferenceImpl;

/**
 * Same as RetryFunction: each call retries the FollowerDataSource given to the constructor.
 */
public final class RetryFunctionThird extends FunctionReferenceImpl implements Function0<Unit> {
    public RetryFunctionThird(FollowerDataSource followerDataSource) {
        super(0, followerDataSource, FollowerDataSource.class, "retry", "retry()V", 0);
    }

    @Override // kotlin.jvm.functions.Function0
    public Unit invoke() {
        ((FollowerDataSource) this.receiver).retry();
        return Unit.INSTANCE;
    }
}
