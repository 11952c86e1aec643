/*
 * Function0 wrapper bound to one PostAdapter. invoke calls that adapter's retry and returns Unit,
 * so the retry can be passed around as a Kotlin lambda.
 */
package app.account.state;

import app.feed.adapter.PostAdapter;

import kotlin.Unit;
import kotlin.jvm.functions.Function0;
import kotlin.jvm.internal.FunctionReferenceImpl;

public final class RetryFunctionRefAlt extends FunctionReferenceImpl implements Function0 {
    public RetryFunctionRefAlt(PostAdapter adapter) {
        // Binds the adapter as the receiver that invoke uses; the remaining arguments describe the
        // zero-argument retry method.
        super(0, adapter, PostAdapter.class, "retry", "retry()V", 0);
    }

    @Override // Function0
    public Object invoke() {
        ((PostAdapter) this.receiver).retry();
        return Unit.INSTANCE;
    }
}
