/*
 * A clickable span for one detected link that reports the link's mode and text to the listener
 * currently set on its PostTextView.
 */
package app.text.link;

import android.view.View;

import app.jawab.chat.customview.expandtv.PostTextView;

import kotlin.jvm.internal.Intrinsics;

public final class LinkClickSpan extends StyledClickableSpan {
    public final PostTextView textView;
    public final LinkMatch match;

    @Override
    public void onClick(View view) {
        Intrinsics.checkNotNullParameter(view, "p0");
        // The listener is read at click time, so a listener set after the span was created is
        // still used. When no listener is set, the click is ignored.
        LinkClickListener linkClickListener = this.textView.autoLinkListener;
        if (linkClickListener != null) {
            LinkMatch linkMatch = this.match;
            linkClickListener.onLinkClicked(linkMatch.mode, linkMatch.matchedText);
        }
    }

    public LinkClickSpan(PostTextView postTextView, LinkMatch linkMatch, int index, int color, int extraValue, boolean underline) {
        // Colour and underline styling are applied by the superclass.
        super(color, extraValue, underline);
        this.textView = postTextView;
        this.match = linkMatch;
    }
}
