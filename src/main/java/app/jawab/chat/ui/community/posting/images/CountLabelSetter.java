package app.jawab.chat.ui.community.posting.images;

import app.post.links.SpanNode;

import g0.s;
import g0.y.c.k;
import g0.y.c.l;

/**
 * Built by CounterLabelBuilder only for a negative count, so the red text keeps its minus sign,
 * e.g. "-5".
 */
public final class CountLabelSetter extends l implements g0.y.b.l {
    public final /* synthetic */ CounterLabelBuilder this$0;

    public CountLabelSetter(CounterLabelBuilder builder) {
        super(1);
        this.this$0 = builder;
    }

    @Override // g0.y.b.l
    public Object invoke(Object o) {
        SpanNode receiver = (SpanNode) o;
        k.e(receiver, "$receiver");
        receiver.addText(String.valueOf(this.this$0.$count));
        return s.a;
    }
}
