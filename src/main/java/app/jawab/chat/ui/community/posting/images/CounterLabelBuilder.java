/*
 * Function run on a SpanNode that writes a "count/maxCount" label, so count 3 and maxCount 10 give
 * "3/10". A negative count such as -2 is instead placed inside a SpanWrapper carrying a
 * ForegroundColorSpan and filled by CountLabelSetter, giving "-2/10" with only the "-2" coloured.
 * updatePostButton on the fragment is called on every invocation, before any text is added.
 */
package app.jawab.chat.ui.community.posting.images;

import android.text.style.ForegroundColorSpan;

import app.post.links.SpanNode;
import app.jawab.chat.R;
import app.jawab.chat.ui.community.posting.CreatePostFragment;

import kotlin.Unit;
import kotlin.jvm.internal.Intrinsics;
import kotlin.jvm.internal.Lambda;
import kotlin.jvm.functions.Function1;
import androidx.core.content.ContextCompat;

public final class CounterLabelBuilder extends Lambda implements Function1 {
    public final /* synthetic */ CreatePostFragment this$0;
    public final /* synthetic */ int $count;
    public final /* synthetic */ int $maxCount;

    public CounterLabelBuilder(CreatePostFragment fragment, int i, int i2) {
        super(1);
        this.this$0 = fragment;
        this.$count = i;
        this.$maxCount = i2;
    }

    @Override // Function1
    public Object invoke(Object o) {
        SpanNode receiver = (SpanNode) o;
        Intrinsics.checkNotNullParameter(receiver, "$receiver");
        if (this.$count < 0) {
            this.this$0.updatePostButton();
            // a negative count is drawn in red
            int color = ContextCompat.getColor(this.this$0.requireActivity(), R.color.red);
            CountLabelSetter setter = new CountLabelSetter(this);
            ForegroundColorSpan span = new ForegroundColorSpan(color);
            Intrinsics.checkNotNullParameter(span, "span");
            Intrinsics.checkNotNullParameter(setter, "init");
            Intrinsics.checkNotNullParameter(span, "what");
            Intrinsics.checkNotNullParameter(setter, "init");
            SpanNode.SpanWrapper node = new SpanNode.SpanWrapper(span);
            setter.invoke(node);
            // The wrapper is added as a child only after it has been filled, so the coloured count
            // comes before the "/max" text added below.
            receiver.children.add(node);
        } else {
            this.this$0.updatePostButton();
            receiver.addText(String.valueOf(this.$count));
        }
        receiver.addText(new StringBuilder().append('/').append(this.$maxCount).toString());
        return Unit.INSTANCE;
    }
}
