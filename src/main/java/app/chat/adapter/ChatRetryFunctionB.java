/*
 * Bound function reference to ChatListAdapter.retry(): invoke() casts the stored receiver, runs
 * retry and returns Unit.
 */
package app.chat.adapter;

import kotlin.Unit;
import kotlin.jvm.functions.Function0;
import kotlin.jvm.internal.FunctionReferenceImpl;

public final class ChatRetryFunctionB extends FunctionReferenceImpl implements Function0 {

    @Override
    public Object invoke() {
        ((ChatListAdapter) this.receiver).retry();
        return Unit.INSTANCE;
    }

    public ChatRetryFunctionB(ChatListAdapter chatListAdapter) {
        super(0, chatListAdapter, ChatListAdapter.class, "retry", "retry()V", 0);
    }
}
