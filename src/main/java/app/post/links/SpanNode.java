/*
 * A small tree for building styled text. Plain nodes hold children in order, TextSpan appends
 * text, and SpanWrapper applies one span over everything its children append. Rendering walks the
 * tree depth-first into one SpannableStringBuilder, so spans nest by character range.
 */
package app.post.links;

import android.text.Spannable;
import android.text.SpannableStringBuilder;

import kotlin.jvm.internal.Intrinsics;

import java.util.ArrayList;

public class SpanNode {
    public final ArrayList<SpanNode> children = new ArrayList<>();

    /**
     * Returns this node so calls can be chained; for example, addText("a").addText("b") renders
     * "ab".
     */
    public final SpanNode addText(String str) {
        Intrinsics.checkNotNullParameter(str, "content");
        children.add(new TextSpan(str));
        return this;
    }

    public Spannable render(SpannableStringBuilder spannableStringBuilder) {
        Intrinsics.checkNotNullParameter(spannableStringBuilder, "builder");
        for (SpanNode render : children) {
            render.render(spannableStringBuilder);
        }
        return spannableStringBuilder;
    }

    public static final class SpanWrapper extends SpanNode {
        public final Object span;

        public SpanWrapper(Object obj) {
            Intrinsics.checkNotNullParameter(obj, "span");
            this.span = obj;
        }

        @Override
        public Spannable render(SpannableStringBuilder spannableStringBuilder) {
            Intrinsics.checkNotNullParameter(spannableStringBuilder, "builder");
            // The start is read before the children render, so the span covers exactly their text:
            // if the builder holds "ab" and the children add "cd", the span runs from 2 to 4, and
            // with no children it is empty. 17 is Spanned.SPAN_INCLUSIVE_EXCLUSIVE.
            int length = spannableStringBuilder.length();
            super.render(spannableStringBuilder);
            spannableStringBuilder.setSpan(this.span, length, spannableStringBuilder.length(), 17);
            return spannableStringBuilder;
        }
    }

    public static final class TextSpan extends SpanNode {
        public final Object content;

        public TextSpan(Object obj) {
            Intrinsics.checkNotNullParameter(obj, "content");
            this.content = obj;
        }

        @Override
        public Spannable render(SpannableStringBuilder spannableStringBuilder) {
            Intrinsics.checkNotNullParameter(spannableStringBuilder, "builder");
            // content can be any object and is rendered through toString; any children added to a
            // TextSpan are not rendered.
            spannableStringBuilder.append(this.content.toString());
            return spannableStringBuilder;
        }
    }
}
