/*
 * Kotlin function reference to MessageListAdapter.retry(): invoke() runs retry on the bound
 * adapter and returns Unit as a Function0.
 */
package app.chat.adapter;

import kotlin.Unit;
import kotlin.jvm.functions.Function0;
import kotlin.jvm.internal.FunctionReferenceImpl;

public final class RetryFunctionB extends FunctionReferenceImpl implements Function0 {

    @Override
    public Object invoke() {
        ((MessageListAdapter) this.receiver).retry();
        return Unit.INSTANCE;
    }

    public RetryFunctionB(MessageListAdapter messageListAdapter) {
        super(0, messageListAdapter, MessageListAdapter.class, "retry", "retry()V", 0);
    }
}
