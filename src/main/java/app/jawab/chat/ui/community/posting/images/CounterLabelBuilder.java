package app.jawab.chat.ui.community.posting.images;

import android.text.style.ForegroundColorSpan;

import app.post.links.SpanNode;
import app.jawab.chat.R;
import app.jawab.chat.ui.community.posting.CreatePostFragment;

import g0.s;
import g0.y.c.k;
import g0.y.c.l;

/**
 * Builds a "count/max" label. For example, count 12 and max 280 gives "12/280", while count -5
 * gives a red "-5" followed by "/280".
 */
public final class CounterLabelBuilder extends l implements g0.y.b.l {
    public final /* synthetic */ CreatePostFragment this$0;
    public final /* synthetic */ int $count;
    public final /* synthetic */ int $maxCount;

    public CounterLabelBuilder(CreatePostFragment fragment, int i, int i2) {
        super(1);
        this.this$0 = fragment;
        this.$count = i;
        this.$maxCount = i2;
    }

    @Override // g0.y.b.l
    public Object invoke(Object o) {
        SpanNode receiver = (SpanNode) o;
        k.e(receiver, "$receiver");
        if (this.$count < 0) {
            // updatePostButton runs on both branches, once each time the label is rebuilt.
            this.this$0.updatePostButton();
            // a negative count is drawn in red
            int color = h0.j.c.a.b(this.this$0.requireActivity(), R.color.red);
            CountLabelSetter setter = new CountLabelSetter(this);
            ForegroundColorSpan span = new ForegroundColorSpan(color);
            k.e(span, "span");
            k.e(setter, "init");
            k.e(span, "what");
            k.e(setter, "init");
            SpanNode.StyledNode node = new SpanNode.StyledNode(span);
            setter.invoke(node);
            // The styled node is appended before the "/max" text, so the red part comes first.
            receiver.children.add(node);
        } else {
            this.this$0.updatePostButton();
            receiver.addText(String.valueOf(this.$count));
        }
        // The slash and the maximum are always added uncoloured, after the count.
        receiver.addText(p0.b.c.a.a.N('/').append(this.$maxCount).toString());
        return s.a;
    }
}
