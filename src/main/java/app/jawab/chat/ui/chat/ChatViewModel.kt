package app.jawab.chat.ui.chat

import androidx.lifecycle.viewModelScope
import app.jawab.chat.ui.coroutines.Event
import app.chat.adapter.ChatState
import app.jawab.chat.database.account.AccountEntity
import app.jawab.chat.database.account.AvatarEntity
import app.jawab.chat.database.chat.ChatEntity
import app.jawab.chat.database.chat.member.ChatMemberEntity
import app.jawab.chat.database.chat.message.UnSentEntity
import app.jawab.chat.database.friend.FriendAccountEntity
import app.jawab.chat.utils.getTimeStamp
import com.google.gson.Gson
import kotlinx.coroutines.flow.collect
import kotlinx.coroutines.Job
import kotlinx.coroutines.launch
import android.content.Context
import android.text.format.DateUtils
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.SavedStateHandle
import androidx.lifecycle.ViewModel
import androidx.paging.PagingData
import app.chat.adapter.ChatListItem
import app.chat.repository.notification.NotificationRepository
import app.jawab.chat.R
import app.jawab.chat.database.account.AccountCacheMapper
import app.jawab.chat.database.chat.ChatDao
import app.jawab.chat.database.sharedpref.AppPreferences
import app.jawab.chat.model.Account
import app.jawab.chat.network.chat.GroupModel
import app.jawab.chat.repository.AccountRepository
import app.jawab.chat.repository.ChatMqttPublisher
import app.jawab.chat.repository.chat.GroupChatRepository
import app.jawab.chat.util.Result
import app.jawab.chat.util.analytics.AnalyticsTracker
import kotlinx.coroutines.flow.Flow
import java.text.SimpleDateFormat
import java.util.Date
import java.util.Locale

/**
 * Each ChatState is handled in its own coroutine in viewModelScope. The search branches suspend
 * in collect, and each new search cancels the collector of the one before it.
 */
private fun ChatViewModel.SetStateEventCoroutine(event: ChatState) {
    viewModelScope.launch {
        when (event) {

            is ChatState.GroupInfo -> {
                // If creation throws, onCreated(null) is called. If it returns without a result or
                // topic, onCreated is not called at all.
                try {
                    // The group topic is built from the account id and a timestamp. For account 42
                    // it is "grp/_42_" followed by the timestamp.
                    val result = getGroupChatRepository().createGroup(
                        getAppPreferences().getUUID(),
                        event.account,
                        "grp/_" + event.account.id + "_" + getTimeStamp(),
                        ChatState.GroupInfo.groupName,
                        ChatState.GroupInfo.participants
                    ) { getJMqttRepository().publishMessage(it, false, false) }
                    // The topic is subscribed before the caller is told about it.
                    result?.topic?.let { topic ->
                        getJMqttRepository().subscribeGroup(topic)
                        ChatState.GroupInfo.isGroupChatCreated.invoke(topic)
                    }
                } catch (e: Exception) {
                    ChatState.GroupInfo.isGroupChatCreated.invoke(null)
                }
            }

            is ChatState.ChatCreation -> {
                // The deep-link chat screens write the callback as isChatCreated, the deep-link
                // callback as callback; callback is used once and cleared.
                val onResult = ChatState.ChatCreation.callback ?: ChatState.ChatCreation.isChatCreated
                ChatState.ChatCreation.callback = null
                event.account?.let { account ->
                    val result = getGroupChatRepository().createGroupDeepLink(
                        getAppPreferences().getUUID(),
                        account.id,
                        ChatState.ChatCreation.topic,
                        ChatState.ChatCreation.serviceId,
                        ChatState.ChatCreation.title,
                        ChatState.ChatCreation.avatar ?: ""
                    )
                    val topic = result?.topic
                    // A null or empty topic reports false.
                    if (topic.isNullOrEmpty()) {
                        onResult.invoke(false)
                    } else if (result?.topic != null) {
                        onResult.invoke(true)
                    }
                }
            }

            is ChatState.ChatIdLookup -> {
                // The chat's messages are paged from the database, joined to their parent
                // messages and split by day, then posted to groupChatLiveData.
                getGroupChatRepository().getChatMessages(event.chatId).collect {
                    ResultHandler(this@SetStateEventCoroutine).handle(it)
                }
            }

            is ChatState.MessageSend -> {
                // The chat screen fills payload and its companion names, SubscriptionCallback
                // fills message and its companions; payload is used once and cleared.
                val fromChat = ChatState.MessageSend.payload != null
                val content = ChatState.MessageSend.payload ?: ChatState.MessageSend.message
                val contentType = if (fromChat) ChatState.MessageSend.type else ChatState.MessageSend.messageContentType
                val isReceived = if (fromChat) ChatState.MessageSend.anonymous else ChatState.MessageSend.sent
                val senderId = if (fromChat) ChatState.MessageSend.fromAccountId ?: event.account.id else ChatState.MessageSend.maxRetries
                val receiverId = if (fromChat) ChatState.MessageSend.guestID else ChatState.MessageSend.retryCount
                val isMessageAdded = if (fromChat) ChatState.MessageSend.eventReceiver else ChatState.MessageSend.onSent
                ChatState.MessageSend.payload = null
                // Nothing happens when chatId is null. A message whose chat, type and content
                // already exist is not stored again.
                event.details.chatId?.let { chatId ->
                    if (getGroupChatRepository().hasMessagesOfContentType(chatId, content, contentType)) {
                        isMessageAdded?.invoke(false)
                    } else if (!isReceived) {
                        // A locally written message is stored against the friend id, then queued
                        // and published. A received message (else branch) is only stored under its
                        // sender and receiver.
                        val messageEntity = getGroupChatRepository().createAndInsertMessageFromDeeplink(
                            event.details,
                            event.account.id,
                            receiverId,
                            content,
                            contentType = contentType
                        )
                        val messagesModel = getJMqttRepository().sendMessage(
                            messageEntity, event.details, event.account, false, ""
                        )
                        // Private chats are queued with an empty topic; group messages keep the
                        // group topic.
                        val topic = if (event.details.chatIsGroup == true) event.details.topic else ""
                        val json = Gson().toJson(messagesModel)
                        // The serialized model is written to the unsent table before
                        // publishMessage is called, so the stored copy exists whatever the publish
                        // does.
                        val unSentEntity = UnSentEntity(topic, json, message_id = messagesModel.message_id!!)
                        getGroupChatRepository().insertUnSentMessage(unSentEntity)
                        messageEntity.chat_id?.let {
                            getGroupChatRepository().updateLastSeen(it)
                        }
                        getJMqttRepository().publishMessage(messagesModel, messagesModel.isGroup, false)
                        isMessageAdded?.invoke(true)
                    } else {
                        getGroupChatRepository().createAndInsertMessageFromDeeplink(
                            event.details,
                            senderId,
                            receiverId,
                            content,
                            contentType = contentType
                        )
                        isMessageAdded?.invoke(true)
                    }
                }
            }

            is ChatState.ChatNavigation -> {
                // Opening a chat's details also clears the app's notifications.
                getNotificationRepository().cancelNotifications()
                chatDetailsLiveData().value = getGroupChatRepository().getChatDetailsByID(
                    ChatState.ChatNavigation.chatId, ChatState.ChatNavigation.targetMessageId ?: ""
                )
            }

            is ChatState.ChatIdSelection -> {
                // Once the open chat's messages are shown they no longer count as unread.
                getGroupChatRepository().clearUnreadMessage(event.chatId)
            }

            is ChatState.ScrollToBottom -> {
                var scrollToPosition = 0

                getGroupChatRepository().getAllChats().map { chat ->
                    scrollToPosition += chat.un_read_message_count ?: 0
                }
            }

            is ChatState.GroupCreated -> {
                // OpenPrivateChat is a single shared object. Its fields must be written right
                // before dispatching, because every caller overwrites the same fields.
                // The profile screen sends the friend as activeAccount and itself as creator; the
                // friends screen sends itself as activeAccount.
                val own = if (event.account.id == event.participantCount) event.creator else event.account
                val openChat = ChatState.OpenPrivateChat.INSTANCE
                openChat.account = own
                openChat.accountId = own.id
                openChat.friendId = event.participantCount
                openChat.friendAccount = if (own === event.account) null else event.account
                // The chat id goes to the callback the sender set.
                openChat.onChatReady = ChatState.GroupCreated.isChatCreated
                setStateEvent(openChat)
            }

            is ChatState.ChatListRefresh -> {
                // Only chat items with a friend user id get a presence subscription.
                getGroupChatRepository().getChatsDetails(event.account.id)?.map { item ->
                    item.friendUserID?.let {
                        getJMqttRepository().subscribeOnlineStatus(it)
                    }
                }
            }

            is ChatState.MessageCopy -> {
                event.message.chat_id?.let { chatId ->
                    val messageEntity = getGroupChatRepository().getMessageById(event.message.message_id)
                        ?: return@launch
                    // The content and type are replaced on the fetched entity before the local row
                    // is deleted. The published model therefore carries the deleted marker.
                    messageEntity.content = "\ud83d\udeab"
                    messageEntity.contentType = "deleted"
                    getGroupChatRepository().deleteMessage(event.message.message_id, chatId)

                    val messagesModel = getJMqttRepository().sendMessage(
                        messageEntity, event.details, event.account, false, "", true
                    )
                    // Deletes are queued and published the same way as new messages, with an empty
                    // topic for private chats.
                    val topic = if (event.details.chatIsGroup == true) event.details.topic else ""
                    val json = Gson().toJson(messagesModel)
                    val unSentEntity = UnSentEntity(topic, json, message_id = messagesModel.message_id!!)
                    getGroupChatRepository().insertUnSentMessage(unSentEntity)
                    getJMqttRepository().publishMessage(messagesModel, messagesModel.isGroup, false)
                }
            }

            is ChatState.RetryLoad -> {
                // The held message is forwarded to the friend's private chat once it exists.
                val openChat = ChatState.OpenPrivateChat.INSTANCE
                openChat.account = event.account
                openChat.accountId = event.accountId
                openChat.friendId = event.friendId
                openChat.friendAccount = null
                openChat.onChatReady = StringResultSender(SetStateEventCoroutine(this@SetStateEventCoroutine, event))
                setStateEvent(openChat)
            }

            is ChatState.MessageDelete -> {
                event.message.chat_id?.let {
                    getGroupChatRepository().deleteMessage(event.message.message_id, it)
                }
            }

            is ChatState.ChatSelection -> {
                getGroupChatRepository().deleteChat(event.chatId)
            }

            is ChatState.SetUnreadCount -> {
                // The shared link goes into the friend's private chat once it exists.
                val openChat = ChatState.OpenPrivateChat.INSTANCE
                openChat.account = event.account
                openChat.accountId = event.accountId
                openChat.friendId = event.count
                openChat.friendAccount = null
                openChat.onChatReady = StringResultHandler(SetStateEventCoroutine(this@SetStateEventCoroutine, event))
                setStateEvent(openChat)
            }

            is ChatState.MessageInput -> {
                // The chat screen writes its own account id into unreadCount, the forward screen
                // into accountId.
                val accountId = if (event.accountId != 0) event.accountId else event.unreadCount
                val messageEntity = getGroupChatRepository().createAndInsertMessage(
                    event.details,
                    accountId,
                    ChatState.MessageInput.message,
                    contentType = ChatState.MessageInput.messageContentType,
                    isReply = ChatState.MessageInput.caption != null,
                    replyId = ChatState.MessageInput.caption
                )
                messageEntity.is_forwarded = ChatState.MessageInput.forwarded
                val messagesModel = getJMqttRepository().sendMessage(
                    messageEntity, event.details, event.account, false, ChatState.MessageInput.mediaUrl ?: ""
                )
                val topic = if (event.details.chatIsGroup == true) event.details.topic else ""
                val json = Gson().toJson(messagesModel)
                val unSentEntity = UnSentEntity(topic, json, message_id = messagesModel.message_id!!)
                getGroupChatRepository().insertUnSentMessage(unSentEntity)
                messageEntity.chat_id?.let {
                    getGroupChatRepository().updateLastSeen(it)
                }
                getJMqttRepository().publishMessage(messagesModel, messagesModel.isGroup, false)
            }

            is ChatState.ChatMuteState -> {
                // Typing is published to the friend of a private chat, under the account's
                // nickname; a missing nickname is sent as an empty string.
                val details = chatDetailsLiveData().value
                if (details != null && details.chatId == ChatState.ChatMuteState.chatId) {
                    getJMqttRepository().publishTyping(
                        ChatState.ChatMuteState.chatId,
                        details.chatIsGroup == true,
                        event.account.nickname ?: "",
                        true,
                        details.friendID ?: 0
                    )
                }
            }

            is ChatState.FriendSelection -> {
                // The chat screen writes friendId; friendId is used once and cleared.
                val friendUserId = ChatState.FriendSelection.friendId ?: ChatState.FriendSelection.friendUserId
                ChatState.FriendSelection.friendId = null
                friendUserId?.let {
                    // The friend's online status is on the friend's status topic; typing is
                    // published to the receiver's typ/<user id> (publishTyping), so this user's
                    // own typing topic is the one that carries the friend's typing.
                    getJMqttRepository().subscribeOnlineStatus(it)
                    getJMqttRepository().subscribeTyping(event.account.user_id.toString())
                }
            }

            is ChatState.GroupChatSelection -> {
                event.chatId?.let { chatId ->
                    getJMqttRepository().unsubscribeTopic(chatId)
                    getGroupChatRepository().exitGroup(event.account.id, chatId)

                    // Without a groupId the unsubscribe and local leave have already happened, but
                    // the server exit is skipped.
                    val groupId = event.groupId ?: return@launch
                    val group = getGroupChatRepository().deleteGroupChat(
                        getAppPreferences().getUUID(),
                        event.account.id.toString(),
                        groupId
                    )
                    // Local history is cleared only when the server exit returns a group.
                    if (group != null) {
                        val clearGroupChat = ChatState.ClearGroupChat.INSTANCE
                        clearGroupChat.chatId = event.chatId
                        setStateEvent(clearGroupChat)
                    }
                }
            }

            is ChatState.OpenPrivateChat -> {
                event.friendId?.let { number ->
                    val friendId = number.toInt()
                    val friend = getGroupChatRepository().getFriendAccountEntity(friendId, event.account.id)
                    // When the event carries the friend's account details, the account row is
                    // stored again (a sign-in clears the accounts table); a stored friend row is kept.
                    if (event.friendAccount != null) {
                        val friendAccountEntity = friend ?: FriendAccountEntity(friendId, event.account.id)
                        val nickname = event.friendAccount?.nickname
                        // The avatar URL falls back from original to normal to small size, and to
                        // an empty string when none is set.
                        val avatarUrl = event.friendAccount?.avatar?.original
                            ?: event.friendAccount?.avatar?.normalSize
                            ?: event.friendAccount?.avatar?.smallSize
                        val avatarEntity = AvatarEntity(avatarUrl ?: "")
                        val accountEntity = AccountEntity(
                            friendId,
                            event.friendAccount?.user_id,
                            nickname,
                            avatarEntity,
                            slug = event.friendAccount?.slug
                        )
                        getGroupChatRepository().insertFriendAccount(friendAccountEntity, accountEntity)
                    }

                    // a private chat is keyed by both account ids, the smaller one first
                    val chatId = "${Math.min(event.account.id, friendId)}_${Math.max(event.account.id, friendId)}"
                    // Chat and member rows are created only the first time; onChatReady gets the
                    // id in both cases.
                    if (getGroupChatRepository().getChatById(chatId) == null) {
                        getGroupChatRepository().insertChat(
                            ChatEntity(chatId, event.account.id, is_group = false)
                        )
                        getGroupChatRepository().insertChatMember(ChatMemberEntity(chatId, friendId))
                    }
                    event.onChatReady?.invoke(chatId)
                }
            }

            is ChatState.SelectedPosition -> {
                // The chat screen writes accountFriendId; it is used once and cleared.
                val friendId = ChatState.SelectedPosition.accountFriendId ?: ChatState.SelectedPosition.position
                ChatState.SelectedPosition.accountFriendId = null
                friendId?.let {
                    val accountEntity = getGroupChatRepository().getStoredAccount(it.toInt())
                    if (accountEntity != null) {
                        // Nothing is posted when the friend account is not stored locally.
                        getFriendAccountLiveData().postValue(
                            Event(getAccountEntityMapper().mapFromEntity(accountEntity))
                        )
                    }
                }
            }

            is ChatState.ClearGroupChat -> {
                event.chatId?.let {
                    getGroupChatRepository().deleteChat(it)
                }
            }

            is ChatState.TopicUpdate -> {
                event.account?.let {
                    // Some senders write the service id into description.
                    val topic = event.topic
                    getJMqttRepository().subscribeGroup(topic)
                    getJMqttRepository().requestServiceHistory(it, topic, ChatState.TopicUpdate.serviceId ?: ChatState.TopicUpdate.description)
                }
            }

            is ChatState.ChatCreated -> {
                event.account?.let { account ->
                    val result = getGroupChatRepository().createGroupChatService(
                        getAppPreferences().getUUID(),
                        account.id,
                        ChatState.ChatCreated.topic,
                        ChatState.ChatCreated.serviceId
                    )
                    result?.topic?.let { topic ->
                        getJMqttRepository().subscribeGroup(topic)
                        ChatState.ChatCreated.isChatCreated.invoke(topic)
                    }
                }
            }

            is ChatState.BroadcastUpdate -> {
                event.account?.let { account ->
                    event.broadcast?.let {
                        getJMqttRepository().requestHistory(account, it)
                    }
                }
            }

            is ChatState.TopicLoad -> {
                // The topic's messages reach this device once it is subscribed.
                getJMqttRepository().subscribeGroup(event.topic)
            }

            is ChatState.MessageReply -> {
                val messageEntity = getGroupChatRepository().getMessageById(event.message.message_id)
                    ?: return@launch
                // A resend gets fresh timestamps. Its status becomes "unsentURL" for image and
                // video and "unsent" for any other type.
                messageEntity.create_at = getTimeStamp()
                messageEntity.insert_at = getTimeStamp()
                messageEntity.status = when (messageEntity.contentType) {
                    "image", "video" -> "unsentURL"
                    else -> "unsent"
                }
                // The updated row is saved before it is queued and published again.
                getGroupChatRepository().updateMessage(messageEntity)

                val messagesModel = getJMqttRepository().sendMessage(
                    messageEntity, event.details, event.account, false, ""
                )
                val topic = if (event.details.chatIsGroup == true) event.details.topic else ""
                val json = Gson().toJson(messagesModel)
                val unSentEntity = UnSentEntity(topic, json, message_id = messagesModel.message_id!!)
                getGroupChatRepository().insertUnSentMessage(unSentEntity)
                messageEntity.chat_id?.let {
                    getGroupChatRepository().updateLastSeen(it)
                }
                getJMqttRepository().publishMessage(messagesModel, messagesModel.isGroup, false)
            }

            is ChatState.ReplyMessageTarget -> {
                // The receipt is sent before the local status becomes "read".
                getJMqttRepository().sendReadAck(event.details, event.message, event.account)

                getGroupChatRepository().updateMessageStatus(
                    event.message.message_id,
                    "read"
                )
            }

            is ChatState.ChatDetailsLoad -> {
                // Any exception here is swallowed and no callback is made.
                try {
                    // The chat screen writes the slug as accountSlug and its callback as callback,
                    // the deep-link screen as chatId and onLoaded; accountSlug and callback are
                    // used once and cleared.
                    val slug = ChatState.ChatDetailsLoad.accountSlug ?: ChatState.ChatDetailsLoad.chatId
                    val onLoaded = ChatState.ChatDetailsLoad.callback ?: ChatState.ChatDetailsLoad.onLoaded
                    ChatState.ChatDetailsLoad.accountSlug = null
                    ChatState.ChatDetailsLoad.callback = null
                    val friendAccount = getAccountRepository().getUserAccountInfo(
                        slug
                    ) ?: return@launch

                    // This uses the same key as OpenPrivateChat, smaller id first. Ids 42 and 7
                    // give "7_42", so this lookup finds chats created there.
                    val chatId = "${Math.min(event.account.id, friendAccount.id)}_${Math.max(event.account.id, friendAccount.id)}"
                    val details = getGroupChatRepository().getChatDetailsByID(chatId)
                    // Without local details the chat is created through OpenPrivateChat and then
                    // opened through ChatDetailsSelected; otherwise the existing details are
                    // handed back.
                    if (details == null) {
                        ChatState.ChatDetailsLoad.isChatCreated = onLoaded
                        val openChat = ChatState.OpenPrivateChat.INSTANCE
                        openChat.account = event.account
                        openChat.friendAccount = friendAccount
                        openChat.friendId = friendAccount.id
                        openChat.onChatReady = ChatSelectionHandler(friendAccount, SetStateEventCoroutine(this@SetStateEventCoroutine, event))

                        setStateEvent(openChat)
                    } else {
                        onLoaded?.invoke(details, friendAccount)
                    }
                } catch (e: Exception) {
                    // failures while opening the chat are ignored
                }
            }

            is ChatState.ChatDetailsSelected -> {
                val details = getGroupChatRepository().getChatDetailsByID(ChatState.ChatDetailsSelected.chatId)
                ChatState.ChatDetailsSelected.onSelected?.invoke(details, event.account)

            }

            is ChatState.SearchResult -> {
                // The chat list shows the account's chats whose name matches the query.
                val accountId = if (event.accountId != 0) event.accountId else event.unreadCount
                chatSearchJob?.cancel()
                chatSearchJob = coroutineContext[Job]
                getGroupChatRepository().observeMessageFlow(accountId, ChatState.SearchResult.query).collect {
                    chatItemsLiveData.value = it
                }
            }

            is ChatState.SearchQuery -> {
                // The friends list shows the account's friends whose name matches the query.
                val accountId = if (event.accountId != 0) event.accountId else event.unreadCount
                friendSearchJob?.cancel()
                friendSearchJob = coroutineContext[Job]
                getGroupChatRepository().observeChatFlow(accountId, ChatState.SearchQuery.searchQuery).collect {
                    friendsLiveData.value = it
                }
            }

            is ChatState.TypingState -> {
                getChatExistsLiveData().postValue(
                    Event(getGroupChatRepository().getChatById(ChatState.TypingState.typingText) != null)
                )
            }

            is ChatState.DraftMessage -> {
                // Images are stored and queued for upload (or published at once when forwarded).
                SendImageMessageCoroutine(SetStateEventCoroutine(this@SetStateEventCoroutine, event))
            }

            is ChatState.ForwardMessage -> {
                // Voice notes are stored and queued for upload (or published at once when
                // forwarded).
                SendAudioMessageCoroutine(SetStateEventCoroutine(this@SetStateEventCoroutine, event)).run()
            }

            is ChatState.GroupInfoCallback -> {
                val group = getGroupChatRepository().getGroupInfo(
                    event.details.groupId.toString(),
                    event.account.id.toString()
                )
                // The caller gets the server result before the members are saved locally.
                ChatState.GroupInfoCallback.onGroupInfoReceived.invoke(group)
                group.result?.members?.map { member ->
                    saveGroupMember(member, event.account.id)
                    // A member row is inserted only when the chat id is known. Each member is
                    // still saved as an account either way.
                    event.details.chatId?.let { chatId ->
                        member.account?.let { account -> ChatMemberEntity(chatId, account.id, member.is_admin == 1) }
                    }?.let {
                        getGroupChatRepository().insertChatMember(it)
                    }
                }
            }

            else -> {}
        }
    }

}

/**
 * The chat screens' view model: every ChatState a screen sends goes through setStateEvent (its
 * body is SetStateEventCoroutine in ChatViewModel.kt), which drives the chat repository (Room and
 * the chat endpoints) and the MQTT publisher; results come back on the LiveData below.
 */
class ChatViewModel(
    @JvmField val context: Context,
    @JvmField val groupChatRepository: GroupChatRepository,
    @JvmField val jMqttRepository: ChatMqttPublisher,
    @JvmField val accountEntityMapper: AccountCacheMapper,
    @JvmField val appPreferences: AppPreferences,
    @JvmField val accountRepository: AccountRepository,
    @JvmField val eventLogger: AnalyticsTracker,
    @JvmField val notificationRepository: NotificationRepository,
    savedStateHandle: SavedStateHandle
) : ViewModel() {

    /** The open chat's details (ChatNavigation). */
    @JvmField val chatDetails = MutableLiveData<ChatDao.ChatDetails?>()
    /** The open chat's messages with day separators (ChatIdLookup). */
    @JvmField val groupChatLiveData = MutableLiveData<Event<Result<Flow<PagingData<ChatListItem>>>>>()
    /** The chat partner's stored account (SelectedPosition). */
    @JvmField val friendAccountLiveData = MutableLiveData<Event<Account>>()
    /** The account's friends matching the search (SearchQuery). */
    @JvmField val friendsLiveData = MutableLiveData<Result<*>>()
    /** The account's chats matching the search (SearchResult). */
    @JvmField val chatItemsLiveData = MutableLiveData<Result<*>>()
    /** Whether the asked chat is stored (TypingState). */
    @JvmField val chatExistLiveData = MutableLiveData<Event<Boolean>>()
    /** A message a guest tried to send, held until the user has signed in. */
    @JvmField val stateEventResult = MutableLiveData<Event<ChatState>>()
    /** The collectors of the latest chat search and friend search. */
    var chatSearchJob: Job? = null
    var friendSearchJob: Job? = null

    fun setStateEvent(stateEvent: ChatState) {
        SetStateEventCoroutine(stateEvent)
    }

    fun getGroupChatRepository() = groupChatRepository
    fun getJMqttRepository() = jMqttRepository
    fun getAccountEntityMapper() = accountEntityMapper
    fun getAppPreferences() = appPreferences
    fun getAccountRepository() = accountRepository
    fun getNotificationRepository() = notificationRepository
    fun chatDetailsLiveData() = chatDetails
    fun getFriendAccountLiveData() = friendAccountLiveData
    fun getChatExistsLiveData() = chatExistLiveData

    /**
     * Tells whether the group chat of topic is stored.
     */
    fun getGroupChat(topic: String, isStored: (Boolean) -> Unit) {
        viewModelScope.launch { isStored(groupChatRepository.isGroupChatExist(topic)) }
    }

    /**
     * Subscribes to a stored chat's topic and tells whether it is stored.
     */
    fun loadTopic(topic: String, isLoaded: (Boolean) -> Unit) {
        viewModelScope.launch {
            val stored = groupChatRepository.getChatById(topic) != null
            if (stored) jMqttRepository.subscribeGroup(topic)
            isLoaded(stored)
        }
    }

    /**
     * Stores a group member's account for the own account: a new one is inserted with its
     * friend row, a stored one whose nickname or avatar changed is updated.
     */
    suspend fun saveGroupMember(member: GroupModel.Result.Member, accountId: Int) {
        val account = member.account ?: return
        val entity = AccountEntity(
            account.id,
            account.user_id,
            account.nickname,
            AvatarEntity(account.avatar?.original, account.avatar?.smallSize, account.avatar?.normalSize),
            null,
            null,
            account.slug
        )
        val stored = groupChatRepository.getAccountById(account.id)
        if (stored == null) {
            groupChatRepository.insertFriendAccount(FriendAccountEntity(account.id, accountId), entity)
        } else if (stored.nickname != account.nickname || stored.avatar?.original != account.avatar?.original) {
            groupChatRepository.updateFriendAccount(entity)
        }
    }

    /**
     * The day label a message list groups by: today, yesterday, else the date.
     */
    fun formatChatDate(time: Long): String = when {
        DateUtils.isToday(time) -> context.getString(R.string.today)
        DateUtils.isToday(time + DateUtils.DAY_IN_MILLIS) -> context.getString(R.string.yesterday)
        else -> SimpleDateFormat("dd MMM yyyy", Locale.getDefault()).format(Date(time))
    }
}
