/*
 * Callback that turns a topic string into a start-chat link for the fragment. If the topic is null
 * or empty, it only hides the loading overlay; if the topic is non-empty, the link built around it
 * goes to resolveDynamicLink, which takes over from there.
 */
package app.chat.messageactions.friends;

import android.net.Uri;
import android.widget.RelativeLayout;

import app.jawab.chat.utils.JawabUtilsKt;
import app.jawab.chat.R;
import app.jawab.chat.ui.chat.friends.FriendsGroupsFragment;

import java.util.ArrayList;

import kotlin.Unit;
import kotlin.jvm.functions.Function1;
import kotlin.jvm.internal.Intrinsics;
import kotlin.jvm.internal.Lambda;

public final class StartChatTopicLambda extends Lambda<Unit> implements Function1<Object, Unit> {
    public final FriendsGroupsFragment fragment;

    public StartChatTopicLambda(FriendsGroupsFragment friendsGroupsFragment, ArrayList list, String text) {
        super(1);
        this.fragment = friendsGroupsFragment;
    }

    @Override
    public final Unit invoke(Object value) {
        String topic = (String) value;
        boolean hasTopic = false;
        // hasTopic is true only for a non-null string with at least one character.
        if (topic != null && topic.length() != 0) {
            hasTopic = true;
        }
        if (!hasTopic) {
            RelativeLayout relativeLayout = (RelativeLayout) this.fragment.getCachedView(R.id.pb_loading_layout);
            // The cached overlay view can be missing, so the hide call is guarded.
            if (relativeLayout != null) {
                JawabUtilsKt.hide(relativeLayout);
            }
        } else {
            FriendsGroupsFragment friendsGroupsFragment = this.fragment;
            // The topic is placed in the query unchanged, ahead of mode=start_chat; for example,
            // topic x7 gives topic=x7&mode=start_chat.
            String uri = Uri.parse("https://chats.messenger.example?topic=" + topic + "&mode=start_chat").toString();
            Intrinsics.checkNotNullExpressionValue(uri, "Uri.parse(\"https://chats\u2026e=start_chat\").toString()");
            friendsGroupsFragment.resolveDynamicLink(uri);
        }
        return Unit.INSTANCE;
    }
}
