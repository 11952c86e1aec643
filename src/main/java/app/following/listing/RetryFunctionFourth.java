/*
 * Bound function reference that calls retry() on the given hashtag adapter. The header built when
 * restoring the list uses it.
 */
package app.following.listing;

import kotlin.Unit;
import kotlin.jvm.functions.Function0;
import kotlin.jvm.internal.FunctionReferenceImpl;

public final class RetryFunctionFourth extends FunctionReferenceImpl implements Function0 {
    public RetryFunctionFourth(HashTagAdapter hashTagAdapter) {
        // Arity 0 with the adapter as the bound receiver that invoke casts back.
        super(0, hashTagAdapter, HashTagAdapter.class, "retry", "retry()V", 0);
    }

    @Override // kotlin.jvm.functions.Function0
    public Unit invoke() {
        ((HashTagAdapter) this.receiver).retry();
        return Unit.INSTANCE;
    }
}
