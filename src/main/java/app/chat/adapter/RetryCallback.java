/*
 * A Kotlin function reference to MessageListAdapter.retry; invoking it calls retry on the adapter
 * given to the constructor and returns Unit.
 */
package app.chat.adapter;

import kotlin.Unit;
import kotlin.jvm.functions.Function0;
import kotlin.jvm.internal.FunctionReferenceImpl;

public final class RetryCallback extends FunctionReferenceImpl implements Function0 {
    @Override
    public Object invoke() {
        ((MessageListAdapter) this.receiver).retry();
        return Unit.INSTANCE;
    }

    public RetryCallback(MessageListAdapter adapter) {
        super(0, adapter, MessageListAdapter.class, "retry", "retry()V", 0);
    }
}
