/*
 * Kotlin function-reference object that calls retry on the PostAdapter given to its constructor
 * and returns Unit. This lets it stand wherever a no-argument Function0 is expected.
 */
package app.account.state;

import app.feed.adapter.PostAdapter;

import kotlin.Unit;
import kotlin.jvm.functions.Function0;
import kotlin.jvm.internal.FunctionReferenceImpl;

public final class RetryFunctionRef extends FunctionReferenceImpl implements Function0 {
    public RetryFunctionRef(PostAdapter adapter) {
        // Arity 0, the bound receiver, the owner class, the name "retry" and its JVM signature
        // describe the referenced method.
        super(0, adapter, PostAdapter.class, "retry", "retry()V", 0);
    }

    @Override // Function0
    public Object invoke() {
        ((PostAdapter) this.receiver).retry();
        return Unit.INSTANCE;
    }
}
