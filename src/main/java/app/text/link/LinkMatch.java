/*
 * Immutable record of one link found in text: its start and end positions, the matched text and
 * its mode. The text and the mode must be non-null.
 */
package app.text.link;

import kotlin.jvm.internal.Intrinsics;

public final class LinkMatch {
    public final int start;
    public final int end;
    public final String matchedText;
    public final LinkMode mode;

    public LinkMatch(int start, int end, String matchedText, LinkMode autoLinkMode) {
        Intrinsics.checkNotNullParameter(matchedText, "matchedText");
        Intrinsics.checkNotNullParameter(autoLinkMode, "autoLinkMode");
        this.start = start;
        this.end = end;
        this.matchedText = matchedText;
        this.mode = autoLinkMode;
    }
}
