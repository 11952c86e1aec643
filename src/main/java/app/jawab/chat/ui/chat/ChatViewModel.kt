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
import kotlinx.coroutines.launch

/**
 * Each ChatState is handled in its own coroutine in viewModelScope. The Observe* branches suspend
 * in collect until that scope is cancelled, so every such event keeps one more collector running.
 */
private fun ChatViewModel.SetStateEventCoroutine(event: ChatState) {
    viewModelScope.launch {
        when (event) {

            is ChatState.CreateGroup -> {
                // If creation throws, onCreated(null) is called. If it returns without a result or
                // topic, onCreated is not called at all.
                try {
                    // The group topic is built from the account id and a timestamp. For account 42
                    // it is "grp/_42_" followed by the timestamp.
                    val result = getGroupChatRepository().createGroup(
                        getAppPreferences().getUUID(),
                        event.account,
                        "grp/_" + event.account.id + "_" + getTimeStamp(),
                        event.groupName,
                        event.friends
                    ) { }
                    // The topic is subscribed before the caller is told about it.
                    result?.topic?.let { topic ->
                        getJMqttRepository().subscribe(topic)
                        event.onCreated(topic)
                    }
                } catch (e: Exception) {
                    event.onCreated(null)
                }
            }

            is ChatState.EditGroup -> {
                event.account?.let { account ->
                    val result = getGroupChatRepository().updateGroup(
                        getAppPreferences().getUUID(),
                        account.id,
                        event.name,
                        event.topic,
                        event.description,
                        event.image
                    )
                    val topic = result?.topic
                    // A null or empty topic reports false.
                    if (topic.isNullOrEmpty()) {
                        event.onResult(false)
                    } else if (result?.topic != null) {
                        event.onResult(true)
                    }
                }
            }

            is ChatState.ObserveMessages -> {
                // viewModelScope runs on the main dispatcher, so the LiveData value is assigned
                // directly inside collect.
                getGroupChatRepository().getMessagesFlow(event.accountId, event.chatId).collect {
                    getMessagesLiveData().value = it
                }
            }

            is ChatState.AddMessage -> {
                // Nothing happens when chatId is null. A message whose chat, type and content
                // already exist is not stored again.
                event.details.chatId?.let { chatId ->
                    if (getGroupChatRepository().messageExists(chatId, event.contentType, event.content)) {
                        ChatState.AddMessage.isMessageAdded(false)
                    } else if (!event.isReceived) {
                        // A locally written message is stored against the friend id, then queued
                        // and published. A received message (else branch) is only stored under its
                        // sender and receiver.
                        val messageEntity = getGroupChatRepository().insertMessage(
                            event.details,
                            event.account.id,
                            ChatState.AddMessage.friendId,
                            event.content,
                            contentType = event.contentType,
                            isSeen = false
                        )
                        val messagesModel = getJMqttRepository().toMessagesModel(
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
                        getGroupChatRepository().insertUnSent(unSentEntity)
                        messageEntity.chat_id?.let {
                            getGroupChatRepository().refreshChat(it)
                        }
                        getJMqttRepository().publishMessage(messagesModel, messagesModel.isGroup, false)
                        ChatState.AddMessage.isMessageAdded(false)
                    } else {
                        getGroupChatRepository().insertMessage(
                            event.details,
                            event.senderId,
                            event.receiverId,
                            event.content,
                            contentType = event.contentType,
                            isSeen = false
                        )
                        ChatState.AddMessage.isMessageAdded(false)
                    }
                }
            }

            is ChatState.ObserveChatDetails -> {
                // Opening a chat's details also clears the app's notifications.
                getNotificationRepository().cancelNotifications()
                getGroupChatRepository().getChatDetailsFlow(event.chatId).collect {
                    chatDetailsLiveData().value = it
                }
            }

            is ChatState.ObserveChat -> {
                getNotificationRepository().cancelNotifications()
                getGroupChatRepository().getChatFlow(event.accountId, event.chatId).collect {
                    getChatLiveData().value = it
                }
            }

            is ChatState.CountUnreadMessages -> {
                var scrollToPosition = 0

                getGroupChatRepository().getChats().map { chat ->
                    scrollToPosition += chat.un_read_message_count ?: 0
                }
            }

            is ChatState.OpenFriend -> {
                // OpenPrivateChat is a single shared object. Its fields must be written right
                // before dispatching, because every caller overwrites the same fields.
                val openChat = ChatState.OpenPrivateChat
                openChat.account = event.account
                openChat.accountId = event.accountId
                openChat.friendId = event.friendId
                // The callback is reset to a no-op so a callback from an earlier open is not run
                // again.
                openChat.onChatReady = { }
                setStateEvent(openChat)
            }

            is ChatState.SubscribeFriendsState -> {
                // Only chat items with a friend user id get a presence subscription.
                getGroupChatRepository().getChatItems(event.account.id).map { item ->
                    item.friendUserID?.let {
                        getJMqttRepository().subscribeUserState(it)
                    }
                }
            }

            is ChatState.DeleteMessage -> {
                event.message.chat_id?.let { chatId ->
                    val messageEntity = getGroupChatRepository().getMessage(event.message.message_id)
                        ?: return@launch
                    // The content and type are replaced on the fetched entity before the local row
                    // is deleted. The published model therefore carries the deleted marker.
                    messageEntity.content = "\ud83d\udeab"
                    messageEntity.contentType = "deleted"
                    getGroupChatRepository().deleteMessage(event.message.message_id, chatId)

                    val messagesModel = getJMqttRepository().toMessagesModel(
                        messageEntity, event.details, event.account, false, "", true
                    )
                    // Deletes are queued and published the same way as new messages, with an empty
                    // topic for private chats.
                    val topic = if (event.details.chatIsGroup == true) event.details.topic else ""
                    val json = Gson().toJson(messagesModel)
                    val unSentEntity = UnSentEntity(topic, json, message_id = messagesModel.message_id!!)
                    getGroupChatRepository().insertUnSent(unSentEntity)
                    getJMqttRepository().publishMessage(messagesModel, messagesModel.isGroup, false)
                }
            }

            is ChatState.OpenFriendChat -> {
                val openChat = ChatState.OpenPrivateChat
                openChat.account = ChatState.OpenFriendChat.account
                openChat.accountId = ChatState.OpenFriendChat.accountId
                openChat.friendId = ChatState.OpenFriendChat.friendId
                openChat.onChatReady = { }
                setStateEvent(openChat)
            }

            is ChatState.DeleteLocalMessage -> {
                event.message.chat_id?.let {
                    getGroupChatRepository().deleteMessage(event.message.message_id, it)
                }
            }

            is ChatState.ClearChat -> {
                getGroupChatRepository().clearChat(event.chatId)
            }

            is ChatState.DeleteGroupMessage -> {
                getGroupChatRepository().deleteGroupMessage(event.messageId)
            }

            is ChatState.SendMessage -> {
                val messageEntity = getGroupChatRepository().sendMessage(
                    event.details,
                    event.accountId,
                    event.content,
                    contentType = event.contentType,
                    isMedia = event.isMedia,
                    mediaPath = event.mediaPath
                )
                val messagesModel = getJMqttRepository().toMessagesModel(
                    messageEntity, event.details, event.account, false, event.caption ?: ""
                )
                val topic = if (event.details.chatIsGroup == true) event.details.topic else ""
                val json = Gson().toJson(messagesModel)
                val unSentEntity = UnSentEntity(topic, json, message_id = messagesModel.message_id!!)
                getGroupChatRepository().insertUnSent(unSentEntity)
                messageEntity.chat_id?.let {
                    getGroupChatRepository().refreshChat(it)
                }
                getJMqttRepository().publishMessage(messagesModel, messagesModel.isGroup, false)
            }

            is ChatState.PublishStatus -> {
                // Status is published only when the account has a user_id; a missing nickname is
                // sent as an empty string.
                event.account.user_id?.let {
                    getJMqttRepository().publishStatus(
                        event.topic,
                        false,
                        event.account.nickname ?: "",
                        event.status,
                        it.toInt()
                    )
                }
            }

            is ChatState.ShareOnlineState -> {
                event.userId?.let {
                    // Subscribing comes first so the reply to requestUserState arrives on an
                    // active subscription.
                    getJMqttRepository().subscribeUserState(it)
                    getJMqttRepository().requestUserState(it)
                }
            }

            is ChatState.LeaveGroup -> {
                event.chatId?.let { chatId ->
                    getJMqttRepository().unsubscribe(chatId)
                    getGroupChatRepository().leaveGroup(event.account.id, chatId)

                    // Without a groupId the unsubscribe and local leave have already happened, but
                    // the server exit is skipped.
                    val groupId = event.groupId ?: return@launch
                    val group = getGroupChatRepository().exitGroup(
                        getAppPreferences().getUUID(),
                        event.account.id.toString(),
                        groupId
                    )
                    // Local history is cleared only when the server exit returns a group.
                    if (group != null) {
                        val clearGroupChat = ChatState.ClearGroupChat
                        clearGroupChat.chatId = event.chatId
                        setStateEvent(clearGroupChat)
                    }
                }
            }

            is ChatState.OpenPrivateChat -> {
                event.friendId?.let { number ->
                    val friendId = number.toInt()
                    val friend = getGroupChatRepository().getFriendAccount(friendId, event.account.id)
                    // A friend row is inserted only when none exists locally and the event carries
                    // the friend's account details.
                    if (friend == null && event.friendAccount != null) {
                        val friendAccountEntity = FriendAccountEntity(friendId, event.account.id)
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
                        getGroupChatRepository().insertFriend(friendAccountEntity, accountEntity)
                    }

                    // a private chat is keyed by both account ids, the smaller one first
                    val chatId = "${Math.min(event.account.id, friendId)}_${Math.max(event.account.id, friendId)}"
                    // Chat and member rows are created only the first time; onChatReady gets the
                    // id in both cases.
                    if (getGroupChatRepository().getChat(chatId) == null) {
                        getGroupChatRepository().insertChat(
                            ChatEntity(chatId, event.account.id, is_group = false)
                        )
                        getGroupChatRepository().insertChatMember(ChatMemberEntity(chatId, friendId))
                    }
                    event.onChatReady(chatId)
                }
            }

            is ChatState.LoadFriendAccount -> {
                event.friendId?.let {
                    val accountEntity = getGroupChatRepository().getAccountEntity(it.toInt(), event.account.id)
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
                    getGroupChatRepository().clearChat(it)
                }
            }

            is ChatState.JoinChat -> {
                event.account?.let {
                    val topic = event.topic
                    getJMqttRepository().subscribe(topic)
                    getJMqttRepository().joinChat(it, topic, event.chatId)
                }
            }

            is ChatState.JoinGroup -> {
                event.account?.let { account ->
                    val result = getGroupChatRepository().joinGroup(
                        getAppPreferences().getUUID(),
                        account.id,
                        event.groupId,
                        event.groupName
                    )
                    result?.topic?.let { topic ->
                        getJMqttRepository().subscribe(topic)
                        event.onJoined(topic)
                    }
                }
            }

            is ChatState.Broadcast -> {
                event.account?.let { account ->
                    event.response?.let {
                        getJMqttRepository().publishBroadcast(account, it)
                    }
                }
            }

            is ChatState.RemoveGroupMessage -> {
                // This is started as a separate coroutine in viewModelScope, so the outer
                // coroutine returns without waiting for it.
                viewModelScope.launch {
                    getGroupChatRepository().deleteGroupMessage(event.messageId)
                }
            }

            is ChatState.ResendMessage -> {
                val messageEntity = getGroupChatRepository().getMessage(event.message.message_id)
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

                val messagesModel = getJMqttRepository().toMessagesModel(
                    messageEntity, event.details, event.account, false, ""
                )
                val topic = if (event.details.chatIsGroup == true) event.details.topic else ""
                val json = Gson().toJson(messagesModel)
                val unSentEntity = UnSentEntity(topic, json, message_id = messagesModel.message_id!!)
                getGroupChatRepository().insertUnSent(unSentEntity)
                messageEntity.chat_id?.let {
                    getGroupChatRepository().refreshChat(it)
                }
                getJMqttRepository().publishMessage(messagesModel, messagesModel.isGroup, false)
            }

            is ChatState.ReadMessage -> {
                // The receipt is sent before the local status becomes "read".
                getJMqttRepository().sendReadReceipt(event.details, event.message, event.readBy)

                getGroupChatRepository().updateMessageStatus(
                    event.message.message_id,
                    "read"
                )
            }

            is ChatState.OpenChatBySlug -> {
                // Any exception here is swallowed and no callback is made.
                try {
                    val friendAccount = getAccountRepository().getAccountBySlug(
                        ChatState.OpenChatBySlug.accountSlug
                    ) ?: return@launch

                    // This uses the same key as OpenPrivateChat, smaller id first. Ids 42 and 7
                    // give "7_42", so this lookup finds chats created there.
                    val chatId = "${Math.min(event.account.id, friendAccount.id)}_${Math.max(event.account.id, friendAccount.id)}"
                    val details = getGroupChatRepository().getChatDetails(chatId)
                    // Without local details the chat is created through OpenPrivateChat; otherwise
                    // the existing details are handed back.
                    if (details == null) {
                        val openChat = ChatState.OpenPrivateChat
                        openChat.account = ChatState.OpenChatBySlug.account
                        openChat.friendAccount = friendAccount
                        openChat.friendId = friendAccount.id
                        openChat.onChatReady = { }
                        setStateEvent(openChat)
                    } else {
                        ChatState.OpenChatBySlug.isChatCreated(details, friendAccount)
                    }
                } catch (e: Exception) {
                    // failures while opening the chat are ignored
                }
            }

            is ChatState.OpenExistingChat -> {
                val details = getGroupChatRepository().getChatDetails(ChatState.OpenExistingChat.chatId)
                ChatState.OpenExistingChat.isChatCreated(details, ChatState.OpenExistingChat.accountFriend)
            }

            is ChatState.SearchMessages -> {
                getSearchLiveData().value = getGroupChatRepository().searchMessages(event.chatId, event.query)
            }

            is ChatState.SyncChats -> {
                // This runs as its own coroutine in viewModelScope, and the outer coroutine does
                // not wait for it.
                viewModelScope.launch {
                    getGroupChatRepository().syncChats(event.account)
                }
            }

            is ChatState.RefreshChats -> {
                viewModelScope.launch {
                    getGroupChatRepository().refreshChats(event.accountId)
                }
            }

            is ChatState.CheckChatExists -> {
                getChatExistsLiveData().postValue(
                    Event(getGroupChatRepository().getChat(ChatState.CheckChatExists.chatId) != null)
                )
            }

            is ChatState.LoadGroupMembers -> {
                val group = getGroupChatRepository().getGroup(
                    event.details.groupId.toString(),
                    event.account.id.toString()
                )
                // The caller gets the server result before the members are saved locally.
                event.onLoaded(group)
                group.result?.members?.map { member ->
                    saveGroupMember(member, event.account.id)
                    // A member row is inserted only when the chat id is known. Each member is
                    // still saved as an account either way.
                    event.details.chatId?.let { chatId ->
                        ChatMemberEntity(chatId, member.account!!.id, member.is_admin == 1)
                    }?.let {
                        getGroupChatRepository().insertChatMember(it)
                    }
                }
            }
        }
    }

}
