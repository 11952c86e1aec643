/*
 * A one-argument function that turns a string into a share link for a topic. A null or empty
 * argument does nothing. Otherwise it shows the loading overlay and passes the link to the
 * fragment's shareLink. The link carries the encoded argument as the topic parameter, the encoded
 * topic title as jawabTopic, and mode=start_chat.
 */
package app.jawab.chat.ui.plus.experts.topics;

import android.net.Uri;
import android.widget.RelativeLayout;

import app.jawab.chat.R;
import app.jawab.chat.di.BaseDeepLinkFragment;
import app.jawab.chat.model.Topic;
import app.jawab.chat.utils.JawabUtilsKt;
import app.jawab.chat.ui.plus.experts.AskExpertFragment;

import kotlin.Unit;
import kotlin.jvm.internal.Intrinsics;
import kotlin.jvm.internal.Lambda;

public final class ShareTopicLinkAction extends Lambda<kotlin.Unit> implements kotlin.jvm.functions.Function1<Object, kotlin.Unit> {
    public final AskExpertFragment owner;
    public final Topic topic;

    public ShareTopicLinkAction(AskExpertFragment topicClickAction, Topic topic2) {
        super(1);
        this.owner = topicClickAction;
        this.topic = topic2;
    }

    @Override
    public kotlin.Unit invoke(Object obj) {
        String str = (String) obj;
        // Null and "" both skip the whole block, and Unit is still returned.
        if (!(str == null || str.length() == 0)) {
            RelativeLayout relativeLayout = (RelativeLayout) this.owner.getCachedView(R.id.pb_loading_layout);
            // This class only shows the overlay; hiding it is left to other code.
            if (relativeLayout != null) {
                JawabUtilsKt.makeVisible(relativeLayout);
            }
            AskExpertFragment fragment = this.owner;
            // Uri.encode escapes reserved characters, so an argument "a&b" becomes "a%26b" and
            // cannot start a second query parameter; the title is escaped the same way.
            String link = Uri.parse(new StringBuilder().append("https://share.example?topic=").append(Uri.encode(str)).append("&jawabTopic=")
                    .append(Uri.encode(this.topic.getTitle())).append("&mode=start_chat").toString()).toString();
            // Throws NullPointerException if the rebuilt link string were null.
            Intrinsics.checkNotNullExpressionValue(link, "Uri.parse(\"https://share\u2026e=start_chat\").toString()");
            fragment.shareLink(link);
        }
        return Unit.INSTANCE;
    }
}
