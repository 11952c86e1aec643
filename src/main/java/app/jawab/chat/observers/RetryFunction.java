/*
 * Kotlin function reference to TrendsAdapter.retry, so the adapter's retry can be passed where a
 * no-argument function is expected.
 */
package app.jawab.chat.observers;

import app.feed.adapter.TrendsAdapter;

import kotlin.Unit;
import kotlin.jvm.functions.Function0;
import kotlin.jvm.internal.FunctionReferenceImpl;

public final class RetryFunction extends FunctionReferenceImpl implements Function0 {
    public RetryFunction(TrendsAdapter trendsAdapter) {
        // Arity 0, with the adapter as bound receiver. "retry()V" is the JVM signature of the
        // no-argument void method.
        super(0, trendsAdapter, TrendsAdapter.class, "retry", "retry()V", 0);
    }

    @Override
    public Object invoke() {
        ((TrendsAdapter) this.receiver).retry();
        return Unit.INSTANCE;
    }
}
