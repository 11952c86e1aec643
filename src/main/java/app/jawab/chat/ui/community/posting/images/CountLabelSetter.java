/*
 * Function that appends the count held by its CounterLabelBuilder, as plain text, to the SpanNode
 * it is given. CounterLabelBuilder runs it on the span wrapper that colours a negative count.
 */
package app.jawab.chat.ui.community.posting.images;

import app.post.links.SpanNode;

import kotlin.Unit;
import kotlin.jvm.internal.Intrinsics;
import kotlin.jvm.internal.Lambda;
import kotlin.jvm.functions.Function1;

public final class CountLabelSetter extends Lambda implements Function1 {
    public final /* synthetic */ CounterLabelBuilder this$0;

    public CountLabelSetter(CounterLabelBuilder builder) {
        super(1);
        this.this$0 = builder;
    }

    @Override // Function1
    public Object invoke(Object o) {
        SpanNode receiver = (SpanNode) o;
        Intrinsics.checkNotNullParameter(receiver, "$receiver");
        receiver.addText(String.valueOf(this.this$0.$count));
        return Unit.INSTANCE;
    }
}
