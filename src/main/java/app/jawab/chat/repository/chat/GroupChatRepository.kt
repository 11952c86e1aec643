/*
 * Connects the local Room tables for chats, groups, members, messages and unsent items to the chat
 * and account network services. Outgoing messages are stored first and then become the chat's last
 * message. Groups are created on the server and mirrored locally only when the reply carries a
 * topic, which becomes the chat id. Invitations are built here but handed to a caller's callback
 * for delivery. Analytics events are logged when a chat is opened and when a service topic is
 * chosen. No state is kept between calls apart from the injected collaborators.
 */
package app.jawab.chat.repository.chat

import android.content.Context
import android.os.Bundle

import androidx.paging.PagingData

import app.jawab.chat.database.account.AccountDAO
import app.jawab.chat.database.account.AccountEntity
import app.jawab.chat.database.chat.ChatDao
import app.jawab.chat.database.chat.ChatEntity
import app.jawab.chat.database.chat.ChatItem
import app.jawab.chat.database.chat.group.GroupChatDAO
import app.jawab.chat.database.chat.group.GroupEntity
import app.jawab.chat.database.chat.member.ChatMemberDao
import app.jawab.chat.database.chat.member.ChatMemberEntity
import app.jawab.chat.database.chat.message.MessageDao
import app.jawab.chat.database.chat.message.MessageEntity
import app.jawab.chat.database.chat.message.UnSentDAO
import app.jawab.chat.database.chat.message.UnSentEntity
import app.jawab.chat.database.friend.Friend
import app.jawab.chat.database.friend.FriendAccountDAO
import app.jawab.chat.database.friend.FriendAccountEntity
import app.jawab.chat.model.Account
import app.jawab.chat.model.network.chat.AllGroupNetworkModel
import app.jawab.chat.mqtt.models.MessagesModel
import app.jawab.chat.network.account.AccountApiService
import app.jawab.chat.network.chat.ChatApiService
import app.jawab.chat.network.chat.GroupModel
import app.jawab.chat.network.usermanagement.AccountMapper
import app.jawab.chat.util.Logger
import app.jawab.chat.util.Result
import app.jawab.chat.util.analytics.AnalyticsTracker
import app.jawab.chat.utils.addBaseRequestParams

import com.google.gson.JsonArray
import com.google.gson.JsonObject

import java.util.Locale

import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.flow

/**
 * Every method delegates to the injected DAOs, the two API services or the analytics tracker; the
 * class keeps no cache or mutable fields of its own.
 */
class GroupChatRepository(private val context: Context,
                          private val accountApiService: AccountApiService,
                          accountMapper: AccountMapper,
                          val friendAccountDAO: FriendAccountDAO,
                          val chatDao: ChatDao,
                          val chatApiService: ChatApiService,
                          private val chatMemberDao: ChatMemberDao,
                          private val messageDao: MessageDao,
                          val unSentDao: UnSentDAO,
                          private val accountDao: AccountDAO,
                          val groupChatDAO: GroupChatDAO,
                          private val jawabEventLogger: AnalyticsTracker) {




    /**
     * A null nickname skips the update entirely. A nickname that trims to an empty string is still
     * written. A null avatar or slug is stored as an empty string.
     */
    suspend fun updateFriendAccount(friendAccountNetworkData: AccountEntity) {
        val name = friendAccountNetworkData.nickname?.trim()
        if (name != null) {
            accountDao.updateAccount(
                friendAccountNetworkData.id,
                name,
                friendAccountNetworkData.avatar?.original ?: "",
                friendAccountNetworkData.slug ?: ""
            )
        }
    }

    /**
     * With the default isEmitted = true, only the message row is stored. With false, the chat
     * whose id is chat_id also has its last message id set to this message. A null chat_id skips
     * that step.
     */
    suspend fun insertMessage(messageEntity: MessageEntity, isEmitted: Boolean = true) {

        messageDao.insert(messageEntity)
        if (!isEmitted)
            messageEntity.chat_id?.let { chatId ->
                chatDao.update(
                    messageEntity.id, chatId
                )
            }

    }

    /**
     * Stores an outgoing message before it is sent, then makes it the chat's latest message. The
     * id joins the chat id and the clock; chat "g7" at clock 1000 gives "g7_1000".
     */
    suspend fun createAndInsertMessage(
        details: ChatDao.ChatDetails,
        accountId: Int,
        message: String,
        content: String = "message",
        contentType: String,
        isReply: Boolean? = false,
        replyId: String? = null
    ): MessageEntity {
        // audio, image and video messages get their own unsent status
        val status = when (contentType) {
            "audio", "image", "video" -> "unsentURL"
            else -> "unsent"
        }
        // Each System.currentTimeMillis() call reads the clock again, so the id and the two
        // timestamps can differ by a millisecond. The receiver slot is filled from
        // details.accountFriendID.
        val messageEntity = MessageEntity(
            "${details.chatId}_${System.currentTimeMillis()}",
            accountId,
            details.chatId,
            details.accountFriendID,
            content,
            contentType,
            message,
            System.currentTimeMillis(),
            System.currentTimeMillis(),
            null,
            null,
            details.chatPrivate,
            true,
            status,
            null,
            isReply,
            replyId
        )
        // The insert comes before the chat update, so the chat's last message id refers to a row
        // that already exists.
        messageDao.insert(messageEntity)
        messageEntity.chat_id?.let { chatId ->
            chatDao.update(messageEntity.id, chatId)
        }
        return messageEntity
    }

    /**
     * Same steps as createAndInsertMessage, except the receiver id comes from the friendAccountId
     * argument instead of details.accountFriendID.
     */
    suspend fun createAndInsertMessageFromDeeplink(
        details: ChatDao.ChatDetails,
        accountId: Int,
        friendAccountId: Int,
        message: String,
        content: String = "message",
        contentType: String,
        isReply: Boolean? = false,
        replyId: String? = null
    ): MessageEntity {
        // audio, image and video messages get their own unsent status
        val status = when (contentType) {
            "audio", "image", "video" -> "unsentURL"
            else -> "unsent"
        }
        val messageEntity = MessageEntity(
            "${details.chatId}_${System.currentTimeMillis()}",
            accountId,
            details.chatId,
            friendAccountId,
            content,
            contentType,
            message,
            System.currentTimeMillis(),
            System.currentTimeMillis(),
            null,
            null,
            details.chatPrivate,
            true,
            status,
            null,
            isReply,
            replyId
        )
        messageDao.insert(messageEntity)
        messageEntity.chat_id?.let { chatId ->
            chatDao.update(messageEntity.id, chatId)
        }
        return messageEntity
    }

    suspend fun insertChat(chatEntity: ChatEntity) {
        chatDao.insert(chatEntity)
    }

    /**
     * The chat row is inserted before the group row. The two calls are separate, so if the group
     * insert throws, the chat row stays stored.
     */
    suspend fun insertChatGroup(chatEntity: ChatEntity,group:GroupEntity) {
        chatDao.insert(chatEntity)
        groupChatDAO.insert(group)
    }
    /**
     * A friend row whose account_id is 0 is not stored, but the account row is inserted in every
     * case.
     */
    suspend fun insertFriendAccount(friendAccountNetworkData: FriendAccountEntity,accountEntity:AccountEntity) {

        if(friendAccountNetworkData.account_id!= 0) {
            friendAccountDAO.insert(friendAccountNetworkData)
        }
        accountDao.insert(accountEntity)
    }

    suspend fun insertChatMember(chatMemberEntity: ChatMemberEntity) {
        chatMemberDao.insert(chatMemberEntity)
    }


    /**
     * status, create_at and insert_at must all be set; any of them being null throws a
     * NullPointerException before the DAO is called.
     */
    suspend fun updateMessage(messageEntity: MessageEntity) {
        messageDao.updateMessage(
            messageEntity.id,
            messageEntity.status!!,
            messageEntity.create_at!!,
            messageEntity.insert_at!!
        )
    }


    /**
     * The flow is cold: nothing runs until it is collected, and each collector runs
     * emitAllFriendsAccounts again with this repository.
     */
    fun observeChatFlow(id:Int,autoId:String) = flow<Result<*>> { emitAllFriendsAccounts(this@GroupChatRepository,id,autoId) }

    /**
     * True only when the DAO returns a non-empty list; both null and empty give false.
     */
    suspend fun hasMessagesOfContentType(chatId: String, messageId: String, contentType: String): Boolean {
        return messageDao.getAllMessagesByChatIdAndContentType(chatId,contentType,messageId).isNullOrEmpty().not()
    }


    suspend fun insertUnSentMessage(unSentEntity: UnSentEntity) {
        unSentDao.insert(unSentEntity)
    }

    suspend fun clearUnreadMessage(chatId: String) {
        chatDao.clearUnreadMessage(chatId)
    }

    suspend fun deleteOfflineImage(messageId: String){
        unSentDao.delete(messageId)
    }

    /**
     * Removes the chat row, its group row and all of its messages, in that order.
     */
    suspend fun deleteChat(chatId: String) {
        chatDao.deleteChat(chatId)
        groupChatDAO.deleteChat(chatId)
        messageDao.deleteMessageByChatID(chatId)
    }

    /**
     * The default empty chatId only deletes the message. Otherwise the chat's last message id is
     * reset to whatever getLatestMessages returns after the deletion.
     */
    suspend fun deleteMessage(messageId: String, chatId: String="") {
        messageDao.deleteMessage(messageId)
        if (chatId.isEmpty().not()) {
            messageDao.getLatestMessages(chatId).let {
                updateLastMessageID(it, chatId)
            }
        }
    }


    /**
     * Any exception from the update is logged and swallowed, so deleteMessage and other callers
     * carry on.
     */
    suspend fun updateLastMessageID(id: String, chatId: String)  {
        try {
            chatDao.update(id, chatId)
        } catch (e: Exception) {
            Logger.log("DB Exception $e")
        }
    }

    suspend fun updateMessageStatus(id: String, status: String) {
        messageDao.updateMessageStatus(id, status)
    }

    suspend fun updateImageMessage(messageId: String, filePath: String, thumbnailPath: String)  {
        messageDao.updateImageMessage(messageId, filePath, thumbnailPath)
    }

    /**
     * The last-seen time is set to the current wall-clock time in milliseconds.
     */
    suspend fun updateLastSeen(chatId:String){
        chatDao.updateLastSeen(chatId,System.currentTimeMillis())
    }

    suspend fun getChatById(chatId: String): ChatEntity? {
        return chatDao.getChatById(chatId)
    }

    suspend fun getAllChats(): List<ChatEntity> {
        return chatDao.getAllChat()
    }
    suspend fun getMessageById(messageID:String):MessageEntity?{return messageDao.getMessageById(messageID)}
    /**
     * Throws a NullPointerException when no unsent row exists for the id.
     */
    suspend fun getOfflineImageMessage(message_id:String): UnSentEntity {
        return unSentDao.getOfflineImageMessage(message_id)!!
    }

    /**
     * Passes soloId first and id second to the DAO, and throws when no account is found.
     */
    suspend fun getFriendAccountById(id:Int,soloId:Int): AccountEntity {
        return accountDao.getFriendAccount(soloId, id)!!
    }

    suspend fun getFriendAccountEntity(id: Int, solo_id: Int): FriendAccountEntity? {
        return friendAccountDAO.getFriendAccount(id, solo_id)
    }

    suspend fun getAccountById(solo_id:Int) :AccountEntity?{return accountDao.getAccountById(solo_id)}
    /** The stored account with every column (getAccountById reads only id, avatar, nickname and blocked). */
    suspend fun getStoredAccount(id: Int): AccountEntity? = accountDao.getAccount(id)


    /**
     * Cold flow like observeChatFlow; each collection runs emitChatByAccount again.
     */
    fun observeMessageFlow(id:Int,messageId:String) = flow<Result<*>> { emitChatByAccount(this@GroupChatRepository,id,messageId) }

    suspend fun getChatsDetails(id: Int): List<ChatItem>? {
        return chatDao.getChatsDetails(id)
    }

    /**
     * The event is logged only when the chat exists. "from" is "jawab_topic" when contentTitle is
     * non-empty and "JawabChat" otherwise. A missing active account id is sent as "". The lookup
     * result is returned either way.
     */
    suspend fun getChatDetailsByID(chatId: String,contentTitle:String="") : ChatDao.ChatDetails?{
        val friendInfo = chatDao.getChatDetails(chatId)
        if(friendInfo != null) {
            var accountSenderId = jawabEventLogger.activeAccountId?:""
            var accountReceiverId =  friendInfo.accountFriendID.toString()
            var fromLocation = "JawabChat"
            if (contentTitle.isEmpty()) {
                fromLocation= "JawabChat"
            }else{
                fromLocation= "jawab_topic"
            }
            var bundle = Bundle().apply {
                putString("account_sender_id", accountSenderId)
                putString("account_receiver_id",accountReceiverId)
                putString("from",fromLocation)
                putString("jawab_topic",contentTitle)
            }
            jawabEventLogger.logEvent("start_chat",bundle)
        }
        return friendInfo

    }

    /**
     * Asks the server to create a group. When the reply has a topic, it stores the chat and group
     * rows and then builds invitations for the returned members.
     */
    suspend fun createGroup(
    loginToken: String,
    currentAccount: Account,
    groupTopic: String,
    groupName: String,
    selectedFriendAccounts: MutableList<Friend>,
    onMessage: (MessagesModel) -> Unit
    ):GroupModel.Result? {
        // The request body carries the creator's account id, the topic and the name, followed by
        // the participant array.
        val params = JsonObject()
        params.addProperty("account_id", currentAccount.id)
        params.addProperty("topic",  groupTopic)
        params.addProperty("name", groupName)


        // Each selected friend adds one object holding only account_id; an empty selection sends
        // an empty array.
        val participants = JsonArray()
        selectedFriendAccounts.forEach {
            val paramsParticipated = JsonObject()
            paramsParticipated.addProperty("account_id", it.id)
            participants.add(paramsParticipated)

        }
        params.add("participants", participants)
        // The login token and the base fields are added after all request-specific fields are in
        // place.
        addBaseRequestParams(params, loginToken)

        val result = chatApiService.createGroup(params)
        val resultData = result.result
        var chatEntityObject : ChatEntity? =null
        // Local rows are built only when the server returned a result with a topic; that topic
        // becomes the chat id, and the group id fills the last argument.
        if(resultData !=null && resultData.topic != null){
            chatEntityObject = ChatEntity(
                resultData.topic!!,
                currentAccount.id,
                "",
                true,
                System.currentTimeMillis(),
                un_read_message_count = 0,
                is_private = false,
                resultData.id,
                )
        }
        // Uses the same condition as the chat entity, so both are either built together or both
        // stay null.
        var groupEntity = result.result?.let { resultData ->
            resultData.topic?.let {
                GroupEntity(
                    group_id = resultData.id,
                    group_name = resultData.name,
                    group_avatar = resultData.avatar?.original,
                    topic = it
                )
            }
        }


        // Invitations go out only after the local rows are stored. They use the member list
        // returned by the server, not selectedFriendAccounts.
        if (chatEntityObject != null && groupEntity != null) {
                    insertChatGroup(chatEntityObject, groupEntity)
                    sendInvitations(
                        currentAccount = currentAccount,
                        groupTopic = result.result?.topic!!,
                        groupDescription = "",
                        groupName = result.result?.name,
                        newServiceId = result.result?.id!!,
                        mutableList = result.result?.members?.toMutableList(),
                        onMessage = onMessage
                    )
        }
        // The server result is returned even when it had no topic and nothing was stored locally.
        return result.result
    }

    /**
     * Joins a service topic. The analytics event is logged before the network call, so it is
     * recorded even if the request fails.
     */
    suspend fun createGroupChatService(loginToken: String, accountId: Int, accountAuto: String, serviceID: String): GroupModel.Result? {
        val analyticsBundle = Bundle().apply {
            putString("account_id", jawabEventLogger.activeAccountId)
            putString("topic_id", accountAuto)
            putString("serviceID",serviceID)
        }
        jawabEventLogger.logEvent("service_select_topic", analyticsBundle)
        val params = JsonObject()
        params.addProperty("account_id", accountId)
        params.addProperty("service_id", serviceID)
        params.addProperty("ref_topic_id", accountAuto)
        // Only the language part of the default locale is sent; for example, an Arabic locale
        // sends "ar".
        val currentLocale = Locale.getDefault()
        val languageCode = currentLocale.language
        params.addProperty("ref_language", languageCode)
        addBaseRequestParams(params, loginToken)
        val result= chatApiService.createGroupService(params)
        val resultData = result.result
        var chatEntityObject : ChatEntity? =null
        if(resultData !=null && resultData.topic != null){
            chatEntityObject = ChatEntity(
                resultData.topic!!,
                accountId,
                "",
                true,
                System.currentTimeMillis(),
                un_read_message_count = 0,
                is_private = false,
                resultData.id,
                )
        }
        var groupEntity = result.result?.let { resultData ->
            resultData.topic?.let {
                GroupEntity(
                    group_id = resultData.id,
                    group_name = resultData.name,
                    group_avatar = resultData.avatar?.original,
                    topic = it
                )
            }
        }
        // Unlike createGroup, no invitations or member rows are created here.
        if (chatEntityObject != null && groupEntity != null) {
            insertChatGroup(chatEntityObject, groupEntity)
        }
        return result.result

    }

    /**
     * Creates a group from deep-link data and mirrors it locally with the same topic check as the
     * other create methods.
     */
    suspend fun createGroupDeepLink(loginToken: String, accountId: Int, accountAuto: String, groupName: String, groupDescription: String, groupImageUrl: String): GroupModel.Result? {
        val params = JsonObject()
        params.addProperty("account_id", accountId)
        params.addProperty("service_id", groupName)
        params.addProperty("title", groupDescription)
        params.addProperty("avatar", groupImageUrl)
        params.addProperty("topic", accountAuto)
        addBaseRequestParams(params, loginToken)
        val result = chatApiService.createGroupDeepLink(params)
        val resultData = result.result
        var chatEntityObject : ChatEntity? =null
        if(resultData !=null && resultData.topic != null){
            chatEntityObject = ChatEntity(
                resultData.topic!!,
                accountId,
                "",
                true,
                System.currentTimeMillis(),
                un_read_message_count = 0,
                is_private = false,
                resultData.id,
                )
        }
        var groupEntity = result.result?.let { resultData ->
            resultData.topic?.let {
                GroupEntity(
                    group_id = resultData.id,
                    group_name = resultData.name,
                    group_avatar = resultData.avatar?.original,
                    topic = it
                )
            }
        }
        if (chatEntityObject != null && groupEntity != null) {
            insertChatGroup(chatEntityObject, groupEntity)
        }
        return result.result
    }

    /**
     * Only the server call is made; no local rows are removed here.
     */
    suspend fun deleteGroupChat(loginToken: String, serviceId: String, topicId: String): GroupModel {
        val params = JsonObject()
        params.addProperty("account_id", serviceId)
        addBaseRequestParams(params, loginToken)
        return chatApiService.deleteGroupChat(topicId, params)
    }






    /**
     * True when the DAO counts at least one group row for the chat id.
     */
    suspend fun isGroupChatExist(chatId: String): Boolean {
        return groupChatDAO.isGroupChatExist(chatId) > 0
    }


    suspend fun getGroupInfo(groupId: String,loginToken: String): GroupModel {
        return chatApiService.getGroupInfo(groupId, loginToken)
    }

    /**
     * Works only on local data: the chat is marked as exited and this account's member row for the
     * topic is removed.
     */
    suspend fun exitGroup(currentAccId: Int, currentTopic: String) {
        chatDao.exitGroup(currentTopic)
        chatMemberDao.deleteMember(currentAccId, currentTopic)
    }


    /**
     * The outer flow emits a single Success that wraps the pager's flow. Pages hold 50 messages
     * with no placeholders, and each invalidation gets a fresh paging source from the DAO's
     * factory.
     */
    fun getChatMessages(chatId: String): Flow<Result<Flow<PagingData<ChatDao.MessageMinimal>>>> = flow {

            val pagedListConfig = androidx.paging.PagingConfig(
                pageSize = 50,
                enablePlaceholders = false
            )
            val pager = androidx.paging.Pager<Int, ChatDao.MessageMinimal>(
                config = pagedListConfig,
                pagingSourceFactory = chatDao.getMessages(chatId).asPagingSourceFactory()
            )
            val pagedList = pager.flow

            emit(Result.Success(pagedList))

    }

    /**
     * For each member, sends an invitation to everyone except the creator and stores a member row
     * for every member.
     */
    suspend fun sendInvitations(
        currentAccount: Account,
        groupTopic: String,
        groupDescription: String,
        groupName: String?,
        newServiceId: Int,
        mutableList: MutableList<GroupModel.Result.Member>?,
        onMessage:(MessagesModel)->Unit
    ) {


     // Members whose account_id is null are skipped entirely and get neither an invitation nor a
     // member row.
     mutableList?.forEach { account ->
         account.account_id?.toInt()?.let { accountId ->

                    if (accountId != currentAccount.id) {
                        // Throws a NullPointerException if a member has no nested account. The
                        // invitation id joins the creator id and the clock; creator 12 at clock
                        // 1000 gives "inv_12_1000".
                        val pendingContentValues = MessagesModel(
                            groupTopic,
                            "",
                            null,
                            "invitation",
                            currentAccount.user_id,
                            newServiceId,
                            account.account!!.user_id,
                            currentAccount.id,
                            account.account!!.id,
                            System.currentTimeMillis(),
                            null,
                            System.currentTimeMillis(),
                            System.currentTimeMillis(),
                            currentAccount.nickname,
                            currentAccount.avatar?.original ?: "",
                            "inv_${currentAccount.id}_${System.currentTimeMillis()}",
                            groupDescription,
                            groupName,
                            groupTopic
                            )

                    // The callback is responsible for delivering the invitation; this method only
                    // builds it.
                    onMessage(pendingContentValues)
                    }
                    // The creator also gets a member row, and is_admin is true only for that row.
                    val newChatMember = ChatMemberEntity(groupTopic, accountId, is_admin = accountId == currentAccount.id)
                    insertChatMember(newChatMember)
                }
            }

    }

    /**
     * Returns null when the response carries no result.
     */
    suspend fun getAllGroups( accountId: Int): List<AllGroupNetworkModel.Result.Data>? {
        val response =accountApiService.getAllGroups(accountId)

        return response.result?.data
    }

    /**
     * Sends the message acknowledgement and returns the response's isSuccessful flag.
     */
    suspend fun sendOfflineAkn(
        loginToken: String,
        removerId: String,
        imageSender: String,
        messageId: String,
        chatId: String,
        messageSenderId: String?
    ): Boolean {
        val params = JsonObject().apply {
            addProperty("receiver_id", removerId)
            addProperty("account_id", imageSender)
            addProperty("message_id", messageId)
            addProperty("chat_id", chatId)
            // account_receiver_id is left out when messageSenderId is null, empty or "0".
            if (!messageSenderId.isNullOrEmpty() && messageSenderId!="0") {
                addProperty("account_receiver_id", messageSenderId)
            }
        }
        addBaseRequestParams(params, loginToken)
        return chatApiService.sendOfflineAkn(params).isSuccessful
    }

    /**
     * The message id when the message is stored, else null.
     */
    suspend fun checkMessageExist(messageId: String): String? =
        messageId.takeIf { messageDao.checkMessageExist(it) == "1" }

    /**
     * Writes the last message id, last-seen time and count for the chat in a single DAO call.
     */
    suspend fun updateChatDetails(chatId: String, lastMessageId: String, lastSeen: Long, count: Int) {
        chatDao.updateChatDetails(chatId, lastMessageId, lastSeen, count)
    }

    /**
     * The server has the message: it leaves the queue of messages waiting to be (re)sent.
     */
    suspend fun acknowledgeMessage(messageId: String) {
        unSentDao.delete(messageId)
    }

    /**
     * Marks the chat as joined again (is_left = 0).
     */
    suspend fun joinChat(chatId: String) {
        chatDao.updateJoin(chatId)
    }

}
