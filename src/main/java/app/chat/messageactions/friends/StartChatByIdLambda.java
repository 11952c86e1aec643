/*
 * Callback that receives a topic string. If the topic is null or empty, it hides the fragment's
 * loading overlay. Otherwise it builds a start-chat link carrying the topic and passes the link to
 * the fragment's resolveDynamicLink.
 */
package app.chat.messageactions.friends;

import android.net.Uri;
import android.widget.RelativeLayout;

import app.jawab.chat.utils.JawabUtilsKt;
import app.jawab.chat.R;
import app.jawab.chat.ui.chat.friends.FriendsGroupsFragment;

import kotlin.Unit;
import kotlin.jvm.functions.Function1;
import kotlin.jvm.internal.Intrinsics;
import kotlin.jvm.internal.Lambda;

public final class StartChatByIdLambda extends Lambda<Unit> implements Function1<Object, Unit> {
    public final FriendsGroupsFragment fragment;

    public StartChatByIdLambda(FriendsGroupsFragment friendsGroupsFragment, int id) {
        super(1);
        this.fragment = friendsGroupsFragment;
    }

    @Override
    public final Unit invoke(Object value) {
        String topic = (String) value;
        boolean hasTopic = false;
        // Null and the empty string both count as no topic.
        if (topic != null && topic.length() != 0) {
            hasTopic = true;
        }
        if (!hasTopic) {
            RelativeLayout relativeLayout = (RelativeLayout) this.fragment.getCachedView(R.id.pb_loading_layout);
            // The overlay lookup may return null; in that case nothing is hidden.
            if (relativeLayout != null) {
                JawabUtilsKt.hide(relativeLayout);
            }
        } else {
            FriendsGroupsFragment friendsGroupsFragment = this.fragment;
            // The topic is appended as is, so topic abc yields a query of
            // topic=abc&mode=start_chat. Parsing and calling toString give back the same text.
            String uri = Uri.parse("https://chats.messenger.example?topic=" + topic + "&mode=start_chat").toString();
            Intrinsics.checkNotNullExpressionValue(uri, "Uri.parse(\"https://chats\u2026e=start_chat\").toString()");
            friendsGroupsFragment.resolveDynamicLink(uri);
        }
        return Unit.INSTANCE;
    }
}
