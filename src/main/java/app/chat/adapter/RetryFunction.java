/*
 * Wraps MessageListAdapter.retry as a no-argument Kotlin function so it can be passed wherever a
 * Function0 is expected; each invoke calls retry on the bound adapter.
 */
package app.chat.adapter;

import kotlin.Unit;
import kotlin.jvm.functions.Function0;
import kotlin.jvm.internal.FunctionReferenceImpl;

public final class RetryFunction extends FunctionReferenceImpl implements Function0 {
    @Override
    public Object invoke() {
        ((MessageListAdapter) this.receiver).retry();
        return Unit.INSTANCE;
    }

    public RetryFunction(MessageListAdapter adapter) {
        super(0, adapter, MessageListAdapter.class, "retry", "retry()V", 0);
    }
}
