/*
 * Bound function reference that calls retry() on the hashtag adapter given to the constructor. The
 * retry header row uses it.
 */
package app.following.listing;

import kotlin.Unit;
import kotlin.jvm.functions.Function0;
import kotlin.jvm.internal.FunctionReferenceImpl;

public final class RetryAdapterFunction extends FunctionReferenceImpl implements Function0 {
    public RetryAdapterFunction(HashTagAdapter hashTagAdapter) {
        // Arity 0 with the adapter as the bound receiver that invoke casts back.
        super(0, hashTagAdapter, HashTagAdapter.class, "retry", "retry()V", 0);
    }

    @Override // kotlin.jvm.functions.Function0
    public Unit invoke() {
        ((HashTagAdapter) this.receiver).retry();
        return Unit.INSTANCE;
    }
}
