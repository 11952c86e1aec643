package app.chat.adapter;

import app.jawab.chat.ui.coroutines.Event;
import app.jawab.chat.database.chat.ChatDao;
import app.jawab.chat.database.friend.Friend;
import app.jawab.chat.model.Account;
import app.jawab.chat.model.network.BroadcastingResp;
import app.jawab.chat.network.chat.GroupModel;

import java.util.ArrayList;

import kotlin.Unit;
import kotlin.jvm.functions.Function1;
import kotlin.jvm.functions.Function2;
import kotlin.jvm.internal.Intrinsics;

/**
 * Defines the possible UI states for the chat screen.
 * Used with ChatViewModel to manage the current state and related data.
 */
public abstract class ChatState {
    /**
     * The account associated with the chat.
     */
    public Account activeAccount;
    /**
     * The chat details.
     */
    public ChatDao.ChatDetails chat;
    /**
     * The unread message count for the chat.
     */
    public int unreadCount;

    /**
     * The account has no initial value, so setActiveAccount must run before anything reads it
     * through this getter. These three instance fields belong to each object, unlike the static
     * fields of the subclasses.
     */
    public final Account getActiveAccount() {
        Account account = this.activeAccount;
        if (account == null) {
            Intrinsics.throwUninitializedPropertyAccessException("activeAccount");
        }
        return account;
    }

    public final void setActiveAccount(Account account) {
        Intrinsics.checkNotNullParameter(account, "<set-?>");
        this.activeAccount = account;
    }

    public final ChatDao.ChatDetails getChat() {
        ChatDao.ChatDetails details = this.chat;
        if (details == null) {
            Intrinsics.throwUninitializedPropertyAccessException("chat");
        }
        return details;
    }

    public final void setChat(ChatDao.ChatDetails details) {
        Intrinsics.checkNotNullParameter(details, "<set-?>");
        this.chat = details;
    }

    /**
     * unreadCount starts at 0, and the setter accepts any int, negatives included. Nothing here
     * clamps it.
     */
    public final int getUnreadCount() {
        return this.unreadCount;
    }

    public final void setUnreadCount(int count) {
        this.unreadCount = count;
    }

    /**
     * The own account's id. Some senders write it here, others in unreadCount.
     */
    public int accountId;
    /**
     * The account a held message is sent from once the user has signed in.
     */
    public int from;

    public final void setAccountId(int id) {
        this.accountId = id;
    }

    /**
     * The same account as activeAccount, under the name some senders use.
     */
    public Account getAccount() {
        return this.activeAccount;
    }

    public final void setAccount(Account account) {
        this.activeAccount = account;
    }

    /**
     * The chat details, under the name the view model reads them by.
     */
    public final ChatDao.ChatDetails getDetails() {
        return this.chat;
    }


    /**
     * State for handling chat selection events.
     */
    public static final class ChatSelection extends ChatState {
        /**
         * The ID of the selected chat.
         */
        public static String chatId;
        /**
         * Subclass data lives in static fields. Every holder of INSTANCE, and any object made
         * through the public constructor, sees the same chatId, and a value stays until it is
         * overwritten.
         */
        public static final ChatSelection INSTANCE = new ChatSelection();

        /**
         * Each subclass has its own static chatId. Setting ChatSelection.chatId leaves
         * ChatIdSelection.chatId, GroupChatSelection.chatId and the others unchanged.
         */
        public final String getChatId() {
            String value = chatId;
            if (value == null) {
                Intrinsics.throwUninitializedPropertyAccessException("chatId");
            }
            return value;
        }

        /**
         * Assign the value before the instance is pushed as a state event, because the instance
         * carries no copy of it.
         */
        public final void setChatId(String value) {
            Intrinsics.checkNotNullParameter(value, "<set-?>");
            chatId = value;
        }

        public ChatSelection() {
            super();
        }
    }

    /**
     * State for handling chat details loading events.
     */
    public static final class ChatDetailsLoad extends ChatState {
        /**
         * Callback invoked when chat details are loaded.
         */
        public static Function2<? super ChatDao.ChatDetails, ? super Account, Unit> onLoaded;
        /**
         * The ID of the chat to load.
         */
        public static String chatId;
        /**
         * There are no accessors here, so onLoaded and chatId are read and written directly and
         * may still be null.
         */
        public static final ChatDetailsLoad INSTANCE =
                new ChatDetailsLoad();

        /**
         * The slug of the account to open a chat with (the chat screen's name for chatId).
         */
        public static String accountSlug;
        /**
         * The chat screen's name for onLoaded.
         */
        public static Function2<? super ChatDao.ChatDetails, ? super Account, Unit> callback;
        /**
         * The callback the chat opened for this request is reported to.
         */
        public static Function2<? super ChatDao.ChatDetails, ? super Account, Unit> isChatCreated;

        public ChatDetailsLoad() {

            super();
        }
    }

    /**
     * State for handling loaded chat details selection events.
     */
    public static final class ChatDetailsSelected extends ChatState {
        /**
         * Callback invoked when chat details are selected.
         */
        public static Function2<? super ChatDao.ChatDetails, ? super Account, Unit> onSelected;
        /**
         * The account associated with the selected chat.
         */
        public static Account account;
        /**
         * The ID of the selected chat.
         */
        public static String chatId;
        /**
         * The static account is separate from the inherited activeAccount instance field, and the
         * two can hold different accounts.
         */
        public static final ChatDetailsSelected INSTANCE =
                new ChatDetailsSelected();

        public final String getChatId() {
            return chatId;
        }

        public final void setChatId(String value) {
            chatId = value;
        }

        public final Function2<ChatDao.ChatDetails, Account, Unit> getOnSelected() {
            return (Function2) onSelected;
        }

        public final void setOnSelected(Function2<? super ChatDao.ChatDetails, ? super Account, Unit> value) {
            onSelected = value;
        }

        public ChatDetailsSelected() {




            super();
        }
    }

    /**
     * State for handling media picker events.
     */
    public static final class MediaPicker extends ChatState {
        /**
         * This state carries no data of its own, only the inherited instance fields.
         */
        public static final MediaPicker INSTANCE = new MediaPicker();

        public MediaPicker() {
            super();
        }
    }

    /**
     * State for handling chat creation events.
     */
    public static final class ChatCreation extends ChatState {
        /**
         * Callback invoked when a chat is created.
         */
        public static Function1<? super Boolean, Unit> isChatCreated;
        /**
         * The ID of the account service.
         */
        public static String serviceId;
        /**
         * The topic of the chat.
         */
        public static String topic;
        /**
         * The title of the chat.
         */
        public static String title;
        /**
         * The avatar URL for the chat.
         */
        public static String avatar;
        /**
         * isChatCreated takes a Boolean here, while ChatCreated and GroupCreated take a String.
         * There are no setters, so these fields are assigned directly.
         */
        public static final ChatCreation INSTANCE = new ChatCreation();

        public final String getServiceId() {
            String value = serviceId;
            if (value == null) {
                Intrinsics.throwUninitializedPropertyAccessException("serviceId");
            }
            return value;
        }

        public final String getTopic() {
            String value = topic;
            if (value == null) {
                Intrinsics.throwUninitializedPropertyAccessException("topic");
            }
            return value;
        }

        public final String getTitle() {
            String value = title;
            if (value == null) {
                Intrinsics.throwUninitializedPropertyAccessException("title");
            }
            return value;
        }

        public final String getAvatar() {
            String value = avatar;
            if (value == null) {
                Intrinsics.throwUninitializedPropertyAccessException("avatar");
            }
            return value;
        }

        /**
         * The raw Function1 local lets the wildcard-typed field be returned as Function1<Boolean,
         * Unit> without a cast.
         */
        public final Function1<Boolean, Unit> getIsChatCreated() {
            Function1 callback = isChatCreated;
            if (callback == null) {
                Intrinsics.throwUninitializedPropertyAccessException("isChatCreated");
            }
            return callback;
        }

        /**
         * The deep link's text; sent with the created chat's title.
         */
        public static String message;
        /**
         * The deep-link screens' name for isChatCreated.
         */
        public static Function1<? super Boolean, Unit> callback;

        public ChatCreation() {
            super();
        }
    }

    /**
     * State for handling group creation events.
     */
    public static final class GroupCreated extends ChatState {
        /**
         * Callback invoked when a group chat is created.
         */
        public static Function1<? super String, Unit> isChatCreated;
        /**
         * The number of participants in the group.
         */
        public static Integer participantCount;
        /**
         * The account creating the group.
         */
        public static Account creator;
        public static final GroupCreated INSTANCE = new GroupCreated();

        /**
         * participantCount and creator may be null. These getters return them unchecked and the
         * setters accept null.
         */
        public final Integer getParticipantCount() {
            return participantCount;
        }

        public final void setParticipantCount(Integer count) {
            participantCount = count;
        }

        public final Account getCreator() {
            return creator;
        }

        public final void setCreator(Account account) {
            creator = account;
        }

        public final Function1<String, Unit> getIsChatCreated() {
            Function1 callback = isChatCreated;
            if (callback == null) {
                Intrinsics.throwUninitializedPropertyAccessException("isChatCreated");
            }
            return callback;
        }

        public final void setIsChatCreated(Function1<? super String, Unit> callback) {
            Intrinsics.checkNotNullParameter(callback, "<set-?>");
            isChatCreated = callback;
        }

        public final Function1<String, Unit> getOnChatStarted() {
            return (Function1) isChatCreated;
        }

        public final void setOnChatStarted(Function1<? super String, Unit> callback) {
            isChatCreated = callback;
        }

        public final void setOnChatCreated(Function1<? super String, Unit> callback) {
            isChatCreated = callback;
        }

        public GroupCreated() {
            super();
        }
    }

    /**
     * State for handling chat creation completion events.
     */
    public static final class ChatCreated extends ChatState {
        /**
         * Callback invoked when a chat is created.
         */
        public static Function1<? super String, Unit> isChatCreated;
        /**
         * The ID of the account service.
         */
        public static String serviceId;
        /**
         * The topic of the chat.
         */
        public static String topic;
        /**
         * The field names match ChatCreation, but the storage is separate. Setting
         * ChatCreation.topic leaves ChatCreated.topic as it was.
         */
        public static final ChatCreated INSTANCE = new ChatCreated();

        public final String getServiceId() {
            String value = serviceId;
            if (value == null) {
                Intrinsics.throwUninitializedPropertyAccessException("serviceId");
            }
            return value;
        }

        public final String getTopic() {
            String value = topic;
            if (value == null) {
                Intrinsics.throwUninitializedPropertyAccessException("topic");
            }
            return value;
        }

        public final Function1<String, Unit> getIsChatCreated() {
            Function1 callback = isChatCreated;
            if (callback == null) {
                Intrinsics.throwUninitializedPropertyAccessException("isChatCreated");
            }
            return callback;
        }

        public final void setTopic(String value) {
            topic = value;
        }

        public final void setServiceId(String value) {
            serviceId = value;
        }

        public final void setIsChatCreated(Function1<? super String, Unit> callback) {
            isChatCreated = callback;
        }

        public ChatCreated() {
            super();
        }
    }

    /**
     * State for managing group chat details.
     */
    public static final class GroupInfo extends ChatState {
        /**
         * Callback invoked when the group chat is created.
         */
        public static Function1<? super String, Unit> isGroupChatCreated;
        /**
         * The name of the group chat.
         */
        public static String groupName;
        /**
         * The list of group participants.
         */
        public static ArrayList<Friend> participants;
        public static final GroupInfo INSTANCE = new GroupInfo();

        public final String getGroupName() {
            String value = groupName;
            if (value == null) {
                Intrinsics.throwUninitializedPropertyAccessException("groupName");
            }
            return value;
        }

        /**
         * This returns the same ArrayList the static field holds, so a caller's changes to it are
         * seen by every later reader.
         */
        public final ArrayList<Friend> getParticipants() {
            ArrayList<Friend> value = participants;
            if (value == null) {
                Intrinsics.throwUninitializedPropertyAccessException("participants");
            }
            return value;
        }

        /**
         * This method shares its name with the static field. Calling isGroupChatCreated() goes
         * through this check, while reading isGroupChatCreated without parentheses gets the raw
         * field.
         */
        public final Function1<String, Unit> isGroupChatCreated() {
            Function1 callback = isGroupChatCreated;
            if (callback == null) {
                Intrinsics.throwUninitializedPropertyAccessException("isGroupChatCreated");
            }
            return callback;
        }

        public final void setParticipants(ArrayList<Friend> value) {
            participants = value;
        }

        public final Function1<String, Unit> getIsGroupChatCreated() {
            return (Function1) isGroupChatCreated;
        }

        public final void setIsGroupChatCreated(Function1<? super String, Unit> callback) {
            isGroupChatCreated = callback;
        }

        public GroupInfo() {
            super();
        }
    }

    /**
     * State holding a message together with an account.
     */
    public static final class ReplyMessageTarget extends ChatState {
        /**
         * The targeted message.
         */
        public static ChatDao.MessageMinimal message;
        /**
         * The account for the targeted message.
         */
        public static Account account;
        public static final ReplyMessageTarget INSTANCE = new ReplyMessageTarget();

        public final Account getAccount() {
            Account value = account;
            if (value == null) {
                // The label passed is "mAccount", not the field name account.
                Intrinsics.throwUninitializedPropertyAccessException("mAccount");
            }
            return value;
        }

        /**
         * This message is separate from MessageReply.message and ReplyMessage.replyId; setting one
         * does not fill the others.
         */
        public final ChatDao.MessageMinimal getMessage() {
            ChatDao.MessageMinimal value = message;
            if (value == null) {
                Intrinsics.throwUninitializedPropertyAccessException("message");
            }
            return value;
        }

        public ReplyMessageTarget() {
            super();
        }
    }

    /**
     * State for requesting group information.
     */
    public static final class GroupInfoCallback extends ChatState {
        /**
         * Callback invoked when group information is received.
         */
        public static Function1<? super GroupModel, Unit> onGroupInfoReceived;
        public static final GroupInfoCallback INSTANCE = new GroupInfoCallback();

        public final Function1<GroupModel, Unit> getOnGroupInfoReceived() {
            Function1 callback = onGroupInfoReceived;
            if (callback == null) {
                Intrinsics.throwUninitializedPropertyAccessException("onGroupInfoReceived");
            }
            return callback;
        }

        public GroupInfoCallback() {
            super();
        }
    }

    /**
     * State for handling friend selection events.
     */
    public static final class FriendSelection extends ChatState {
        /**
         * The user ID of the selected friend.
         */
        public static String friendUserId;

        public final String getFriendUserId() {
            String value = friendUserId;
            if (value == null) {
                Intrinsics.throwUninitializedPropertyAccessException("friendUserId");
            }
            return value;
        }

        public static final FriendSelection INSTANCE =
                new FriendSelection();

        /**
         * The friend's user id, as the chat screen writes it.
         */
        public static String friendId;

        public FriendSelection() {
            super();
        }
    }

    /**
     * State for handling group chat selection events.
     */
    public static final class GroupChatSelection extends ChatState {
        /**
         * The ID of the group chat.
         */
        public static String groupId;
        /**
         * groupId and chatId are set independently. Pushing this state after setting only one
         * leaves the other holding whatever an earlier event stored.
         */
        public static String chatId;

        public final String getChatId() {
            String value = chatId;
            if (value == null) {
                Intrinsics.throwUninitializedPropertyAccessException("chatId");
            }
            return value;
        }

        public final String getGroupId() {
            String value = groupId;
            if (value == null) {
                Intrinsics.throwUninitializedPropertyAccessException("groupId");
            }
            return value;
        }

        public static final GroupChatSelection INSTANCE =
                new GroupChatSelection();

        public GroupChatSelection() {
            super();
        }
    }

    /**
     * State for handling chat mute state changes.
     */
    public static final class ChatMuteState extends ChatState {
        /**
         * The ID of the chat being muted/unmuted.
         */
        public static String chatId;
        /**
         * Whether the chat is currently muted.
         */
        public static boolean isMuted;
        public static final ChatMuteState INSTANCE = new ChatMuteState();

        public final String getChatId() {
            String value = chatId;
            if (value == null) {
                Intrinsics.throwUninitializedPropertyAccessException("chatId");
            }
            return value;
        }

        /**
         * isMuted is a primitive that starts false, so a state pushed before any assignment
         * reports false.
         */
        public final boolean isMuted() {
            return isMuted;
        }

        public ChatMuteState() {
            super();
        }
    }

    /**
     * State for handling chat ID lookups.
     */
    public static final class ChatIdLookup extends ChatState {
        /**
         * The ID to look up in the chat system.
         */
        public static String chatId;

        public final String getChatId() {
            String value = chatId;
            if (value == null) {
                // The label passed here is "chat_id", not the field name chatId.
                Intrinsics.throwUninitializedPropertyAccessException("chat_id");
            }
            return value;
        }

        public static final ChatIdLookup INSTANCE =
                new ChatIdLookup();

        public final void setChatId(String value) {
            chatId = value;
        }

        public ChatIdLookup() {
            super();
        }
    }

    /**
     * State for handling chat ID selection events.
     */
    public static final class ChatIdSelection extends ChatState {
        /**
         * The ID of the selected chat.
         */
        public static String chatId;

        public final String getChatId() {
            String value = chatId;
            if (value == null) {
                Intrinsics.throwUninitializedPropertyAccessException("chat_id");
            }
            return value;
        }

        public static final ChatIdSelection INSTANCE =
                new ChatIdSelection();

        public ChatIdSelection() {
            super();
        }
    }

    /**
     * State for managing the chat topic.
     */
    public static final class TopicLoad extends ChatState {
        /**
         * The topic of the chat.
         */
        public static String topic;
        public static final TopicLoad INSTANCE = new TopicLoad();

        public final String getTopic() {
            String value = topic;
            if (value == null) {
                Intrinsics.throwUninitializedPropertyAccessException("topic");
            }
            return value;
        }

        public TopicLoad() {
            super();
        }
    }

    /**
     * State for updating the chat topic.
     */
    public static final class TopicUpdate extends ChatState {
        /**
         * The topic of the chat.
         */
        public static String topic;
        /**
         * A description for the chat topic.
         */
        public static String description = "";
        /**
         * description starts as an empty string rather than null, so getDescription returns it
         * unchecked. topic has no initial value.
         */
        public static final TopicUpdate INSTANCE = new TopicUpdate();

        public final String getTopic() {
            String value = topic;
            if (value == null) {
                Intrinsics.throwUninitializedPropertyAccessException("topic");
            }
            return value;
        }

        public final void setTopic(String value) {
            Intrinsics.checkNotNullParameter(value, "<set-?>");
            topic = value;
        }

        public final String getDescription() {
            return description;
        }

        /**
         * The service the topic belongs to (some senders write it into description).
         */
        public static String serviceId;

        public final void setDescription(String value) {
            description = value;
        }

        public TopicUpdate() {
            super();
        }
    }

    /**
     * State for setting the unread message count.
     */
    public static final class SetUnreadCount extends ChatState {
        /**
         * The number of unread messages.
         */
        public static int count;

        /**
         * count is a static int, separate from the inherited unreadCount instance field. Setting
         * one does not update the other, and the contact fields below have no getters.
         */
        public final int getCount() {
            return count;
        }

        /**
         * The first name of the contact.
         */
        public static String firstName;

        /**
         * The last name of the contact.
         */
        public static String lastName;

        /**
         * The avatar URL of the contact.
         */
        public static String avatarUrl;

        /**
         * The phone number of the contact.
         */
        public static String phone;

        public static final SetUnreadCount INSTANCE = new SetUnreadCount();

        public final void setCount(int value) {
            count = value;
        }

        public final void setFirstname(String value) {
            firstName = value;
        }

        public final void setLastname(String value) {
            lastName = value;
        }

        public final void setAvatarUrl(String value) {
            avatarUrl = value;
        }

        public final void setPhone(String value) {
            phone = value;
        }

        /**
         * The share screen's fields under the names the share step reads: the kind of content
         * (phone), its id (avatarUrl), the typed text (lastName) and the deep link (firstName).
         */
        public final String getType() {
            return phone;
        }

        public final String getId() {
            return avatarUrl;
        }

        public final String getText() {
            return lastName;
        }

        public final String getDeeplink() {
            return firstName;
        }

        public SetUnreadCount() {
            super();
        }
    }

    /**
     * onSent has no getter. retryCount and maxRetries start at 0 and isSent at false, and nothing
     * in this class changes or compares them.
     */
    public static final class MessageSend extends ChatState {
        /**
         * The callback to call when the message has been sent.
         */
        public static Function1<? super Boolean, Unit> onSent;

        /**
         * The message to send.
         */
        public static String message;

        /**
         * The message content type.
         */
        public static String messageContentType;

        public final String getMessage() {
            String value = message;
            if (value == null) {
                Intrinsics.throwUninitializedPropertyAccessException("message");
            }
            return value;
        }

        public final String getMessageContentType() {
            String value = messageContentType;
            if (value == null) {
                Intrinsics.throwUninitializedPropertyAccessException("messageContentType");
            }
            return value;
        }

        /**
         * The number of times the message has been retried.
         */
        public static int retryCount;
        /**
         * The maximum number of times the message can be retried.
         */
        public static int maxRetries;
        /**
         * Whether the message has been sent.
         */
        public static boolean isSent;

        public final int getRetryCount() {
            return retryCount;
        }

        public final int getMaxRetries() {
            return maxRetries;
        }

        public final boolean isSent() {
            return isSent;
        }

        public static final MessageSend INSTANCE = new MessageSend();

        /**
         * The chat screen's names for the same request: fromAccountId (sender), guestID
         * (receiver), type (content type), payload (content), anonymous (stored as received) and
         * eventReceiver (told when done). SubscriptionCallback writes maxRetries, retryCount,
         * messageContentType, message, sent and onSent.
         */
        public static Integer fromAccountId;
        public static int guestID;
        public static String type;
        public static String payload;
        public static boolean anonymous;
        public static Function1<? super Boolean, Unit> eventReceiver;
        public static boolean sent;

        public MessageSend() {
            super();
        }
    }

    /**
     * State for managing message input.
     */
    public static final class MessageInput extends ChatState {
        /**
         * The message to send.
         */
        public static String message;
        /**
         * The message content type.
         */
        public static String messageContentType;
        /**
         * The media URL for the message.
         */
        public static String mediaUrl;
        /**
         * The caption of the message.
         */
        public static String caption;
        /**
         * Whether the message is being sent.
         */
        public static Boolean isSending;

        public final String getMessage() {
            String value = message;
            if (value == null) {
                Intrinsics.throwUninitializedPropertyAccessException("message");
            }
            return value;
        }

        public final void setMessage(String value) {
            Intrinsics.checkNotNullParameter(value, "<set-?>");
            message = value;
        }

        public final String getMessageContentType() {
            String value = messageContentType;
            if (value == null) {
                Intrinsics.throwUninitializedPropertyAccessException("messageContentType");
            }
            return value;
        }

        /**
         * mediaUrl and caption are returned without a check and may be null, unlike message and
         * messageContentType.
         */
        public final String getMediaUrl() {
            return mediaUrl;
        }

        public final String getCaption() {
            return caption;
        }

        public final Boolean getIsSending() {
            return isSending;
        }

        static {
            // Java runs static initializers in textual order, so isSending is false before
            // INSTANCE below is created.
            isSending = false;
        }

        public final void setMessageContentType(String value) {
            Intrinsics.checkNotNullParameter(value, "<set-?>");
            messageContentType = value;
        }

        public static final MessageInput INSTANCE = new MessageInput();

        /**
         * Whether the text comes from another chat (forwarded).
         */
        public static boolean forwarded;

        public final String getContent() {
            return message;
        }

        public final void setContent(String value) {
            message = value;
        }

        public final String getContentType() {
            return messageContentType;
        }

        public final void setContentType(String value) {
            messageContentType = value;
        }

        public final boolean getForwarded() {
            return forwarded;
        }

        public final void setForwarded(boolean value) {
            forwarded = value;
        }

        public MessageInput() {
            super();
        }
    }

    /**
     * State for the typing indicator.
     */
    public static final class TypingState extends ChatState {
        public static final TypingState INSTANCE = new TypingState();

        /**
         * The chat whose existence is checked.
         */
        public static String typingText;

        public TypingState() {
            super();
        }
    }

    /**
     * State for managing draft message state.
     */
    public static final class DraftMessage extends ChatState {
        /**
         * The message text of the draft message.
         */
        public static String draftText;
        /**
         * The ID of the draft message.
         */
        public static String draftId;
        /**
         * The type of the draft message.
         */
        public static String draftType;
        /**
         * Whether the message is a draft message.
         */
        public static Boolean isDraft = Boolean.FALSE;

        /**
         * isDraft starts as Boolean.FALSE, while draftText, draftId and draftType start null. None
         * of them has a getter.
         */
        public static final DraftMessage INSTANCE = new DraftMessage();

        public final String getContent() {
            return draftText;
        }

        public final void setContent(String value) {
            draftText = value;
        }

        public final String getContentType() {
            return draftId;
        }

        public final void setContentType(String value) {
            draftId = value;
        }

        public final boolean getForwarded() {
            return Boolean.TRUE.equals(isDraft);
        }

        public final void setForwarded(boolean value) {
            isDraft = value;
        }

        public DraftMessage() {
            super();
        }
    }

    /**
     * State for managing reply message state.
     */
    public static final class ReplyMessage extends ChatState {
        /**
         * The message text of the reply message.
         */
        public static String replyText;
        /**
         * The ID of the reply message.
         */
        public static String replyId;
        /**
         * The type of the reply message.
         */
        public static String replyType;
        /**
         * Whether the message is a reply message.
         */
        public static Boolean isReply = Boolean.FALSE;

        /**
         * Same layout as DraftMessage with separate storage: isReply starts false and the other
         * fields start null.
         */
        public static final ReplyMessage INSTANCE = new ReplyMessage();

        public final String getContent() {
            return replyText;
        }

        public final void setContent(String value) {
            replyText = value;
        }

        public final String getContentType() {
            return replyId;
        }

        public final void setContentType(String value) {
            replyId = value;
        }

        public final boolean getForwarded() {
            return Boolean.TRUE.equals(isReply);
        }

        public final void setForwarded(boolean value) {
            isReply = value;
        }

        public ReplyMessage() {
            super();
        }
    }

    /**
     * State for managing forward message state.
     */
    public static final class ForwardMessage extends ChatState {
        /**
         * The message text of the forward message.
         */
        public static String forwardText;
        /**
         * The ID of the forward message.
         */
        public static String forwardId;
        /**
         * The type of the forward message.
         */
        public static String forwardType;
        /**
         * Whether the message is a forward message.
         */
        public static Boolean isForward = Boolean.FALSE;

        /**
         * isForward starts false, and forwardText, forwardId and forwardType start null.
         */
        public static final ForwardMessage INSTANCE = new ForwardMessage();

        public final String getContent() {
            return forwardText;
        }

        public final void setContent(String value) {
            forwardText = value;
        }

        public final String getContentType() {
            return forwardId;
        }

        public final void setContentType(String value) {
            forwardId = value;
        }

        public final boolean getForwarded() {
            return Boolean.TRUE.equals(isForward);
        }

        public final void setForwarded(boolean value) {
            isForward = value;
        }

        public ForwardMessage() {
            super();
        }
    }

    /**
     * State for refreshing the chat list.
     */
    public static final class ChatListRefresh extends ChatState {
        public static final ChatListRefresh INSTANCE = new ChatListRefresh();

        public ChatListRefresh() {
            super();
        }
    }

    /**
     * State for copying a message.
     */
    public static final class MessageCopy extends ChatState {
        /**
         * The message to be copied.
         */
        public static ChatDao.MessageMinimal message;
        /**
         * MessageCopy, MessageDelete and MessageReply each keep their own static message. Setting
         * one does not affect the others.
         */
        public static final MessageCopy INSTANCE = new MessageCopy();

        public final ChatDao.MessageMinimal getMessage() {
            ChatDao.MessageMinimal value = message;
            if (value == null) {
                Intrinsics.throwUninitializedPropertyAccessException("message");
            }
            return value;
        }

        public final void setMessage(ChatDao.MessageMinimal value) {
            message = value;
        }

        public MessageCopy() {
            super();
        }
    }

    /**
     * State for deleting a message.
     */
    public static final class MessageDelete extends ChatState {
        /**
         * The message to be deleted.
         */
        public static ChatDao.MessageMinimal message;
        public static final MessageDelete INSTANCE = new MessageDelete();

        public final ChatDao.MessageMinimal getMessage() {
            ChatDao.MessageMinimal value = message;
            if (value == null) {
                Intrinsics.throwUninitializedPropertyAccessException("message");
            }
            return value;
        }

        public final void setMessage(ChatDao.MessageMinimal value) {
            message = value;
        }

        public MessageDelete() {
            super();
        }
    }

    /**
     * State for replying to a message.
     */
    public static final class MessageReply extends ChatState {
        /**
         * The message to be replied to.
         */
        public static ChatDao.MessageMinimal message;
        public static final MessageReply INSTANCE = new MessageReply();

        public final ChatDao.MessageMinimal getMessage() {
            ChatDao.MessageMinimal value = message;
            if (value == null) {
                Intrinsics.throwUninitializedPropertyAccessException("message");
            }
            return value;
        }

        public MessageReply() {
            super();
        }
    }

    /**
     * State for clearing all messages in a chat list.
     */
    public static final class ClearHistory extends ChatState {
        public static final ClearHistory INSTANCE = new ClearHistory();

        public ClearHistory() {
            super();
        }
    }

    /**
     * State for opening a chat profile screen.
     */
    public static final class OpenProfile extends ChatState {
        /**
         * value has no getter and no initial value, so readers must handle null.
         */
        public static String value;
        public static final OpenProfile INSTANCE = new OpenProfile();

        public OpenProfile() {
            super();
        }
    }

    /**
     * State for leaving a chat group.
     */
    public static final class LeaveGroup extends ChatState {
        public static final LeaveGroup INSTANCE = new LeaveGroup();

        public LeaveGroup() {
            super();
        }
    }

    /**
     * State to exit the chat to main screen
     */
    public static final class ExitChat extends ChatState {
        public static final ExitChat INSTANCE = new ExitChat();

        public ExitChat() {
            super();
        }
    }

    /**
     * State for scrolling to the bottom of the message list.
     */
    public static final class ScrollToBottom extends ChatState {
        public static final ScrollToBottom INSTANCE = new ScrollToBottom();

        public ScrollToBottom() {
            super();
        }
    }

    public static final class SearchQuery extends ChatState {
        /**
         * SearchQuery.searchQuery and SearchResult.searchQuery are different static fields.
         */
        public static String searchQuery;

        public final String getSearchQuery() {
            String value = searchQuery;
            if (value == null) {
                Intrinsics.throwUninitializedPropertyAccessException("searchQuery");
            }
            return value;
        }

        public final void setSearchQuery(String value) {
            Intrinsics.checkNotNullParameter(value, "<set-?>");
            searchQuery = value;
        }

        public static final SearchQuery INSTANCE = new SearchQuery();

        /**
         * The senders' name for searchQuery.
         */
        public final String getQuery() {
            return searchQuery;
        }

        public final void setQuery(String value) {
            searchQuery = value;
        }

        public SearchQuery() {
            super();
        }
    }

    public static final class SearchResult extends ChatState {
        public static String searchQuery;

        public final String getSearchQuery() {
            String value = searchQuery;
            if (value == null) {
                Intrinsics.throwUninitializedPropertyAccessException("searchQuery");
            }
            return value;
        }

        public static final SearchResult INSTANCE = new SearchResult();

        /**
         * The text the chat list is filtered by.
         */
        public static String query;

        public final String getQuery() {
            return query;
        }

        public final void setQuery(String value) {
            query = value;
        }

        public SearchResult() {
            super();
        }
    }

    public static final class SelectedPosition extends ChatState {
        /**
         * position is a boxed Integer returned unchecked, so it may be null.
         */
        public static Integer position;

        public final Integer getPosition() {
            return position;
        }

        public static final SelectedPosition INSTANCE = new SelectedPosition();

        /**
         * The friend's account id, as the chat screen writes it.
         */
        public static Integer accountFriendId;

        public SelectedPosition() {
            super();
        }
    }

    public static final class RetryLoad extends ChatState {
        /**
         * attempt starts at 0, and callback has no getter and may be null.
         */
        public static int attempt;

        public static Event<? extends ChatState> callback;

        public final int getAttempt() {
            return attempt;
        }

        public static final RetryLoad INSTANCE = new RetryLoad();

        /**
         * The friend the held message is forwarded to.
         */
        public static int friendId;

        public final int getFriendId() {
            return friendId;
        }

        public final void setFriendId(int value) {
            friendId = value;
        }

        public final Event<? extends ChatState> getCallback() {
            return callback;
        }

        public final void setCallback(Event<? extends ChatState> value) {
            callback = value;
        }

        /**
         * The forward step's name for callback.
         */
        public final Event<? extends ChatState> getForwardEvent() {
            return callback;
        }

        public RetryLoad() {
            super();
        }
    }


    /**
     * State for navigating to a specific message in a chat.
     */
    public static final class ChatNavigation extends ChatState {
        /**
         * The ID of the chat to navigate to.
         */
        public static String chatId;
        /**
         * The ID of the message within the chat to navigate to.
         */
        public static String targetMessageId;

        public final String getChatId() {
            String value = chatId;
            if (value == null) {
                Intrinsics.throwUninitializedPropertyAccessException("chat_id");
            }
            return value;
        }

        /**
         * Only chatId is checked. targetMessageId may be null and is returned as is.
         */
        public final String getTargetMessageId() {
            return targetMessageId;
        }

        public static final ChatNavigation INSTANCE =
                new ChatNavigation();

        public final void setChatId(String value) {
            chatId = value;
        }

        public final void setTargetMessageId(String value) {
            targetMessageId = value;
        }

        public ChatNavigation() {
            super();
        }
    }

    /**
     * State carrying a broadcasting response.
     */
    public static final class BroadcastUpdate extends ChatState {

        public static BroadcastingResp broadcast;

        /**
         * broadcast is returned without a check and may be null.
         */
        public final BroadcastingResp getBroadcast() {
            return broadcast;
        }

        public final void setBroadcast(BroadcastingResp value) {
            broadcast = value;
        }


        public static final BroadcastUpdate INSTANCE = new BroadcastUpdate();

        public BroadcastUpdate() {
            super();
        }
    }

    /**
     * Opens (creating when missing) the private chat between account and the friend, then hands
     * the chat id to onChatReady. Sent by the view model itself.
     */
    public static final class OpenPrivateChat extends ChatState {
        public Integer friendId;
        /**
         * The friend's account, stored locally when it is not yet; may be null.
         */
        public Account friendAccount;
        public Function1<? super String, Unit> onChatReady;
        public static final OpenPrivateChat INSTANCE = new OpenPrivateChat();

        public OpenPrivateChat() {
            super();
        }
    }

    /**
     * Clears a left group's local chat. Sent by the view model itself.
     */
    public static final class ClearGroupChat extends ChatState {
        public String chatId;
        public static final ClearGroupChat INSTANCE = new ClearGroupChat();

        public ClearGroupChat() {
            super();
        }
    }
}
