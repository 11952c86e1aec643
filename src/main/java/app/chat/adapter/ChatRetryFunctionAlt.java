/*
 * Function0 bound to one ChatListAdapter. Invoking it calls that adapter's retry() and then
 * returns Unit to the Kotlin caller.
 */
package app.chat.adapter;

import kotlin.Unit;
import kotlin.jvm.functions.Function0;
import kotlin.jvm.internal.FunctionReferenceImpl;

public final class ChatRetryFunctionAlt extends FunctionReferenceImpl implements Function0 {
    @Override
    public Object invoke() {
        ((ChatListAdapter) receiver).retry();
        return Unit.INSTANCE;
    }

    public ChatRetryFunctionAlt(ChatListAdapter chatListAdapter) {
        super(0, chatListAdapter, ChatListAdapter.class, "retry", "retry()V", 0);
    }
}
