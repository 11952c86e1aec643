package app.chat.adapter;

import android.text.format.DateUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.appcompat.widget.AppCompatImageView;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.core.content.ContextCompat;
import androidx.fragment.app.FragmentActivity;
import androidx.navigation.fragment.FragmentNavigator;
import androidx.paging.PagingDataAdapter;
import androidx.recyclerview.widget.DiffUtil;
import androidx.recyclerview.widget.RecyclerView;

import app.jawab.chat.utils.JawabUtilsKt;
import app.jawab.chat.R;
import app.jawab.chat.database.chat.ChatItem;
import app.jawab.chat.model.chat.SubscriptionDataModel;
import com.bumptech.glide.RequestBuilder;
import com.bumptech.glide.RequestManager;
import com.bumptech.glide.load.DecodeFormat;
import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.bumptech.glide.request.BaseRequestOptions;
import com.google.gson.Gson;
import im.ene.toro.CacheManager;
import kotlin.Unit;
import kotlin.jvm.functions.Function2;
import kotlin.jvm.internal.Intrinsics;
import org.jetbrains.annotations.NotNull;
import org.jetbrains.annotations.Nullable;

import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Locale;

/**
 * Binds ChatItem rows into ChatItemViewHolder views and forwards clicks and long clicks to the
 * constructor callbacks.
 */
public final class ChatListAdapter extends PagingDataAdapter<ChatItem, RecyclerView.ViewHolder> implements CacheManager {
    public final RequestManager glide;
    @NotNull
    public Function2<? super ChatItem, ? super FragmentNavigator.Extras, Unit> onClickChat;
    @NotNull
    public Function2<? super ChatItem, ? super FragmentNavigator.Extras, Unit> onLongClick;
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
            ChatItemViewHolder v = (ChatItemViewHolder) holder;
            var typingChatId = this.typingChatId;
            if (typingChatId == null)
                typingChatId = "";
            var clickAction = new ChatItemActionWrapper(0, this, holder);
            var longClickAction = new ChatItemActionWrapper(1, this, holder);

            ImageView avatarView = (AppCompatImageView) v.view.findViewById(R.id.account_image);
            avatarView.setTransitionName("account_image" + item.getChatId());
            ImageView avatarImage = (AppCompatImageView) v.view.findViewById(R.id.account_image);
            if (avatarImage != null) {
                RequestManager holderGlide = v.requestManager;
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
                    BaseRequestOptions requestBuilder = holderGlide.asDrawable().load(model);
                    if (requestBuilder != null) {
                        BaseRequestOptions formatted = (RequestBuilder) requestBuilder.format(DecodeFormat.PREFER_RGB_565);
                        if (formatted != null) {
                            BaseRequestOptions withDrawable = (RequestBuilder) formatted.placeholder(ContextCompat.getDrawable(v.context, placeholderRes));
                            if (withDrawable != null) {
                                BaseRequestOptions transformed = (RequestBuilder) withDrawable.circleCrop();
                                if (transformed != null) {
                                    RequestBuilder configured = (RequestBuilder) transformed.diskCacheStrategy(DiskCacheStrategy.DATA);
                                    if (configured != null) {
                                        configured.into(avatarImage);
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
            NoopBooleanCallback isTyping = NoopBooleanCallback.INSTANCE;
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
                // Dates from today show as "hh:mm a", e.g. "02:05 PM". If adding 86400000 ms
                // (one day) lands on today, "Yesterday" is shown. Other dates in the current year
                // use "MM/dd", e.g. "03/07", and older ones use "dd/MM/yyyy".
                if (DateUtils.isToday(JawabUtilsKt.inMilliseconds(time))) {
                    timeText = timeFormat.format(Long.valueOf(JawabUtilsKt.inMilliseconds(time)));
                } else if (DateUtils.isToday(JawabUtilsKt.inMilliseconds(time) + 86400000L)) {
                    // the message is one day old
                    timeText = "Yesterday";
                } else {
                    Long millis = JawabUtilsKt.inMilliseconds(time);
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

            v.view.setOnClickListener(new ChatItemClickListener(v, item, clickAction));
            v.view.setOnLongClickListener(new ChatItemLongClickListener(v, item, longClickAction));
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
        return new ChatItemViewHolder(context, view, this.glide);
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

    /**
     * The inverse of getKeyForOrder: the position of a chat item in the current list, or the
     * position itself for a key past the last item.
     */
    @Nullable
    @Override
    public Integer getOrderForKey(@NotNull Object key) {
        if (key instanceof Integer) return (Integer) key;
        int position = snapshot().indexOf(key);
        return position < 0 ? null : position;
    }

    public ChatListAdapter(@NotNull FragmentActivity context, @NotNull RequestManager glide, @NotNull DiffUtil.ItemCallback<ChatItem> diffCallback,
            @NotNull Function2<? super ChatItem, ? super FragmentNavigator.Extras, Unit> onClickChat,
            @NotNull Function2<? super ChatItem, ? super FragmentNavigator.Extras, Unit> longClick) {
        super(diffCallback);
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
