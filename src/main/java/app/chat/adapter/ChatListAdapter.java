package app.chat.adapter;

import android.text.format.DateUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.appcompat.widget.AppCompatImageView;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.recyclerview.widget.RecyclerView;

import app.chat.core.util.StateviewKt;
import app.jawab.chat.R;
import app.jawab.chat.database.chat.ChatItem;
import app.jawab.chat.model.chat.SubscriptionDataModel;
import com.google.gson.Gson;
import kotlin.Unit;
import kotlin.jvm.functions.Function2;
import kotlin.jvm.internal.Intrinsics;
import org.jetbrains.annotations.NotNull;
import org.jetbrains.annotations.Nullable;

import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Locale;

/**
 * Binds ChatItem rows into MessageViewHolder2 views and forwards clicks and long clicks to the
 * constructor callbacks.
 */
public final class ChatListAdapter extends h0.a.j1<ChatItem, RecyclerView.ViewHolder> implements t0.a.a.a {
    public final p0.d.a.i glide;
    @NotNull
    public Function2<? super ChatItem, ? super h0.w.y.a.b, Unit> onClickChat;
    @NotNull
    public Function2<? super ChatItem, ? super h0.w.y.a.b, Unit> onLongClick;
    /**
     * Marks one chat as typing in addition to items that carry their own typing flag. Null is
     * treated as "" when binding.
     */
    public String typingChatId;

    @Override
    public void onBindViewHolder(@NotNull RecyclerView.ViewHolder holder, int position) {
        Intrinsics.checkNotNullParameter(holder, "holder");
        var item = (ChatItem) getItem(position);
        // A null item leaves the holder's views as they were.
        if (item != null) {
            MessageViewHolder2 v = (MessageViewHolder2) holder;
            var typingChatId = this.typingChatId;
            if (typingChatId == null)
                typingChatId = "";
            var clickAction = new ChatItemActionWrapper(0, this, holder);
            var longClickAction = new ChatItemActionWrapper(1, this, holder);

            ImageView avatarView = (AppCompatImageView) v.view.findViewById(R.id.account_image);
            avatarView.setTransitionName(avatarView.getTransitionName() + item.getChatId());
            ImageView avatarImage = (AppCompatImageView) v.view.findViewById(R.id.account_image);
            if (avatarImage != null) {
                avatarImage.setTransitionName(avatarImage.getTransitionName() + item.getChatId());
                p0.d.a.i holderGlide = v.glide;
                if (holderGlide != null) {
                    Object chatAvatar = item.getChatAvatar();
                    // For a group chat the group avatar is used, otherwise the profile avatar. It
                    // serves as the load model when the chat has no avatar and also as the
                    // placeholder drawable.
                    int placeholderRes = Intrinsics.areEqual(item.getChatIsGroup(), Boolean.TRUE)
                            ? R.drawable.ic_group_avatar : R.drawable.ic_profile_avatar;
                    // Without an avatar the default drawable is loaded instead
                    Object model = chatAvatar == null ? Integer.valueOf(placeholderRes) : chatAvatar;
                    // Each step of the request is null-checked. A null at any step leaves the
                    // image unchanged.
                    p0.d.a.q.a requestBuilder = holderGlide.k().L(model);
                    if (requestBuilder != null) {
                        p0.d.a.q.a formatted = (p0.d.a.h) requestBuilder.n(p0.d.a.m.b.PREFER_RGB_565);
                        if (formatted != null) {
                            p0.d.a.q.a withDrawable = (p0.d.a.h) formatted.s(h0.j.c.a.c.b(v.context, placeholderRes));
                            if (withDrawable != null) {
                                p0.d.a.q.a transformed = (p0.d.a.h) withDrawable.g();
                                if (transformed != null) {
                                    p0.d.a.h configured = (p0.d.a.h) transformed.j(p0.d.a.m.u.k.c_4);
                                    if (configured != null) {
                                        configured.J(avatarImage);
                                    }
                                }
                            }
                        }
                    }
                }
            }

            TextView nameView = (AppCompatTextView) v.view.findViewById(R.id.chat_name_tv);
            if (nameView != null) {
                nameView.setTransitionName("chat_name_tv" + item.getChatId());
                nameView.setText(item.getChatName());
            }

            TextView lastMessageView = (AppCompatTextView) v.view.findViewById(R.id.last_message_tv);
            TypingIndicatorCallback isTyping = TypingIndicatorCallback.INSTANCE;
            CharSequence typingText = v.context.getText(R.string.typing);
            String messageType = item.getMessageType();
            // Maps the message type to a code: 2 image, 3 subscription, 4 premium or forced
            // subscription, 6 audio, 7 video. Any other type, or null, gives 1.
            int viewType = 1;
            if (messageType != null) {
                switch (messageType) {
                    case "image":
                    case "image_linkable":
                        viewType = 2;
                        break;
                    case "subscription":
                        viewType = 3;
                        break;
                    case "premium":
                    case "force_subscription":
                        viewType = 4;
                        break;
                    case "audio":
                        viewType = 6;
                        break;
                    case "video":
                        viewType = 7;
                        break;
                    default:
                        viewType = 1;
                        break;
                }
            }
            // Typing shows when the item flags it or when its id equals typingChatId. The typing
            // text replaces the preview for every message type.
            boolean typing = Intrinsics.areEqual(item.isTyping(), Boolean.TRUE)
                    || Intrinsics.areEqual(item.getChatId(), typingChatId);
            isTyping.invoke(typing);
            String lastMessage;
            if (typing) {
                Boolean chatIsGroup = item.getChatIsGroup();
                if (chatIsGroup) {
                    // In group chats the typing member's name comes first, as "<name> " followed
                    // by the typing text.
                    lastMessage = item.getUserTypingName() + " " + typingText;
                } else {
                    lastMessage = typingText.toString();
                }
            } else if (viewType == 2) {
                lastMessage = v.context.getString(R.string.photo);
            } else if (viewType == 3 || viewType == 4 || viewType == 5) {
                String lastMessageContent = item.getLastMessageContent();
                // The last message content is parsed as subscription JSON, with null content
                // passed as "". The notification title is shown unless it is null or empty, in
                // which case the description is shown.
                SubscriptionDataModel subscription = new Gson().fromJson(
                        lastMessageContent != null ? lastMessageContent : "", SubscriptionDataModel.class);
                String notificationTitle = subscription.getNotification_title();
                if (notificationTitle == null || notificationTitle.length() == 0) {
                    lastMessage = subscription.getDescription();
                } else {
                    lastMessage = subscription.getNotification_title();
                }
            } else if (viewType == 7) {
                lastMessage = v.context.getText(R.string.video).toString();
            } else if (viewType == 6) {
                lastMessage = v.context.getText(R.string.audio).toString();
            } else {
                // Plain text is shown as is. When there is no text, a group chat shows the "added
                // you" line with the chat name, and a one-to-one chat shows the start-chat hint.
                lastMessage = item.getLastMessageContent();
                if (lastMessage == null) {
                    Boolean chatIsGroup = item.getChatIsGroup();
                    if (chatIsGroup) {
                        lastMessage = v.view.getContext().getString(R.string.group_chat_added_you, item.getChatName());
                    } else {
                        lastMessage = v.view.getContext().getString(R.string.hint_Start_chat_friend);
                    }
                }
            }
            lastMessageView.setText(lastMessage);

            Long lastMessageDate;
            Long messageDate = item.getLastMessageDate();
            // The last message date is used unless it is null or 0, in which case the last-opened
            // date is used.
            if (messageDate != null && messageDate != 0L) {
                lastMessageDate = item.getLastMessageDate();
            } else {
                lastMessageDate = item.getLastDateOpen();
            }
            TextView timeView = (AppCompatTextView) v.view.findViewById(R.id.txtViewTime);
            String timeText;
            if (lastMessageDate != null) {
                long time = lastMessageDate;
                SimpleDateFormat timeFormat = new SimpleDateFormat("hh:mm a", Locale.getDefault());
                SimpleDateFormat fullDateFormat = new SimpleDateFormat("dd/MM/yyyy", Locale.getDefault());
                SimpleDateFormat shortDateFormat = new SimpleDateFormat("MM/dd", Locale.getDefault());
                Calendar messageCalendar = Calendar.getInstance();
                messageCalendar.setTimeInMillis(time);
                // Dates from today show as "hh:mm a", e.g. "02:05 PM". If subtracting 86400000 ms
                // (one day) lands on today, "Yesterday" is shown. Other dates in the current year
                // use "MM/dd", e.g. "03/07", and older ones use "dd/MM/yyyy".
                if (DateUtils.isToday(StateviewKt.inMilliseconds(time))) {
                    timeText = timeFormat.format(Long.valueOf(StateviewKt.inMilliseconds(time)));
                } else if (DateUtils.isToday(StateviewKt.inMilliseconds(time) - 86400000L)) {
                    // the message is one day old
                    timeText = "Yesterday";
                } else {
                    Long millis = StateviewKt.inMilliseconds(time);
                    if (Calendar.getInstance().get(Calendar.YEAR) == messageCalendar.get(Calendar.YEAR)) {
                        timeText = shortDateFormat.format(millis);
                    } else {
                        timeText = fullDateFormat.format(millis);
                    }
                }
            } else {
                // With no date at all, the time text is cleared.
                timeText = null;
            }
            timeView.setText(timeText);

            v.view.setOnClickListener(new ChatClickListener(v, item, clickAction));
            v.view.setOnLongClickListener(new ChatLongClickListener(v, item, longClickAction));
            View itemView = v.itemView;
            ImageView badgeView = (AppCompatImageView) itemView.findViewById(R.id.newMessageBadge);
            if (badgeView != null) {
                Integer unReadMessageCount = item.getUnReadMessageCount();
                // The badge shows only when the unread count is above 0, with null counted as 0.
                // INVISIBLE keeps the badge's layout space.
                badgeView.setVisibility((unReadMessageCount != null ? unReadMessageCount : 0) > 0 ? View.VISIBLE : View.INVISIBLE);
            }
        }

    }

    @NotNull
    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(@NotNull ViewGroup parent, int viewType) {
        Intrinsics.checkNotNullParameter(parent, "parent");
        var inflater = LayoutInflater.from(parent.getContext());
        // The view is inflated with attachToRoot false, so the RecyclerView attaches it itself.
        var view = inflater.inflate(R.layout.chat_member_item, parent, false);
        var context = parent.getContext();
        Intrinsics.checkNotNullExpressionValue(context, "parent.context");
        Intrinsics.checkNotNullExpressionValue(view, "view");
        return new MessageViewHolder2(context, view, this.glide);
    }

    @Nullable
    @Override
    public Object getKeyForOrder(int position) {
        // A position past the last item returns the position itself, so getItem is never called
        // out of range.
        var total = this.getItemCount();
        if (position > (total - 1)) return position;
        return this.getItem(position);
    }

    public ChatListAdapter(@NotNull h0.o.c.m context, @NotNull p0.d.a.i glide, @NotNull h0.x.b.m.e<ChatItem> diffCallback,
            @NotNull Function2<? super ChatItem, ? super h0.w.y.a.b, Unit> onClickChat,
            @NotNull Function2<? super ChatItem, ? super h0.w.y.a.b, Unit> longClick) {
        super(diffCallback, null, null, 6, null);
        Intrinsics.checkNotNullParameter(context, "context");
        Intrinsics.checkNotNullParameter(glide, "glide");
        Intrinsics.checkNotNullParameter(diffCallback, "diffCallback");
        Intrinsics.checkNotNullParameter(onClickChat, "onClickChat");
        Intrinsics.checkNotNullParameter(longClick, "longClick");
        this.glide = glide;
        this.onClickChat = onClickChat;
        this.onLongClick = longClick;
        // Starts empty so that no chat id matches until a typing chat is set.
        this.typingChatId = "";
    }

}
