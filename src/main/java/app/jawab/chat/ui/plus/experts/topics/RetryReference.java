/*
 * Exposes TopicListAdapter.retry() as a no-argument Kotlin function; each invoke() calls retry on
 * the adapter given to the constructor and returns Unit.
 */
package app.jawab.chat.ui.plus.experts.topics;

import kotlin.Unit;

public final class RetryReference extends kotlin.jvm.internal.FunctionReferenceImpl implements kotlin.jvm.functions.Function0 {
    public RetryReference(TopicListAdapter topicListAdapter) {
        super(0, topicListAdapter, TopicListAdapter.class, "retry", "retry()V", 0);
    }

    @Override
    public Object invoke() {
        ((TopicListAdapter) this.receiver).retry();
        return Unit.INSTANCE;
    }
}
