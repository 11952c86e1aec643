/*
 * Processes one incoming chat message handed to a background worker and stores it locally. The
 * payload is read from the input data, Base64-decoded when flagged, and parsed with Gson; the
 * sender's account, the chat and, for group chats, the group and its members are then created or
 * refreshed through the repository. After that the message row is written and the chat summary is
 * updated. For offline deliveries, an acknowledgement is sent back as a last step.
 */
package app.jawab.chat.workmanager

import android.content.Context
import android.os.Build
import android.util.Log
import androidx.work.CoroutineWorker
import androidx.work.WorkerParameters
import app.jawab.chat.database.account.AccountEntity
import app.jawab.chat.database.account.AvatarEntity
import app.jawab.chat.database.chat.ChatEntity
import app.jawab.chat.database.chat.group.GroupEntity
import app.jawab.chat.database.chat.member.ChatMemberEntity
import app.jawab.chat.database.chat.message.MessageEntity
import app.jawab.chat.database.friend.FriendAccountEntity
import app.jawab.chat.database.sharedpref.AppPreferences
import app.jawab.chat.network.chat.GroupModel
import app.jawab.chat.repository.ChatMqttPublisher
import app.jawab.chat.repository.chat.GroupChatRepository
import app.jawab.chat.service.notification.models.MqttMessageModel
import com.google.gson.Gson
import java.util.Base64
import kotlin.math.max
import kotlin.math.min
import kotlinx.coroutines.coroutineScope
import kotlinx.coroutines.launch

class MessageReceivedWorker(
    context: Context,
    workerParams: WorkerParameters,
    private val groupChatRepository: GroupChatRepository,
    private val jMqttRepository: ChatMqttPublisher,
    private val appPreferences: AppPreferences
) : CoroutineWorker(context, workerParams) {

    /**
     * Result.success() is only produced once coroutineScope's children finish, so every early
     * return@launch still counts as success. An exception thrown in a child propagates out of
     * coroutineScope and out of doWork.
     */
    override suspend fun doWork(): Result {

        return coroutineScope {
            launch {
                val payloadEncoded = inputData.getString("PAYLOAD")
                val isPayloadEncoded = inputData.getBoolean("IS_ENCODED", false)
                val isOffline = inputData.getBoolean("IS_OFFLINE", false)

                // java.util.Base64 needs API 26; below that, or when IS_ENCODED is false, the raw
                // string is handed to Gson unchanged.
                val payload = if (isPayloadEncoded && Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
                    String(Base64.getDecoder().decode(payloadEncoded))
                } else {
                    payloadEncoded
                }

                val mMsgModel = Gson().fromJson(payload, MqttMessageModel::class.java)

                // The existence check runs before anything is inserted, so it reflects the state
                // before this message. Its result is later passed to insertMessage as a boolean.
                var isMsgAlreadyExist: String? = null
                mMsgModel.message_id?.let {
                    isMsgAlreadyExist = groupChatRepository.checkMessageExist(it)
                }

                // A missing receiver id or a zero receiver id falls back to the stored active
                // account; if that preference isn't numeric, the id becomes null and no chat or
                // account work is done.
                val mAccountId = mMsgModel.account_receiver_id?.takeIf { it != 0 }
                    ?: appPreferences.getString("ACTIVE_ACCOUNT_ID", "").toIntOrNull()

                val mOtherAccountId = mMsgModel.account_sender_id
                val mSenderId = mMsgModel.sender_id

                // A direct chat id is ordered lowest first so that both participants derive the
                // same key, e.g. accounts 42 and 7 give "7_42".
                if (mOtherAccountId != null && mAccountId != null && mMsgModel.chat_id.isNullOrEmpty()) {
                    mMsgModel.chat_id = "${min(mAccountId, mOtherAccountId)}_${max(mAccountId, mOtherAccountId)}"
                }

                // A 10-digit timestamp is in seconds; store it in milliseconds
                if (mMsgModel.created_at.toString().length == 10) {
                    // For example, 1234567890 becomes 1234567890000. A null created_at prints as
                    // "null" (length 4), so it is left alone.
                    mMsgModel.created_at = (mMsgModel.created_at ?: 0L) * 1000
                }
                if (mOtherAccountId != null) {
                    mAccountId?.let { accountId ->
                        val mAccount = groupChatRepository.getAccountById(mOtherAccountId)
                        // A known, unblocked sender is rewritten only when the nickname or
                        // original avatar in the payload differs from the stored one.
                        if (mAccount != null && mAccount.blocked == false && (mAccount.nickname != mMsgModel.account_sender_nickname || mAccount.avatar?.original != mMsgModel.account_sender_avatar)) {
                            val mAcc = AccountEntity(
                                mOtherAccountId,
                                mSenderId,
                                mMsgModel.account_sender_nickname,
                                AvatarEntity(mMsgModel.account_sender_avatar),
                                slug = null
                            )
                            groupChatRepository.updateFriendAccount(mAcc)
                        } else if (mAccount == null) {
                            // An unknown sender is stored together with a friend link to the
                            // receiving account.
                            val mFriendAccount = FriendAccountEntity(
                                mOtherAccountId,
                                accountId
                            )

                            val mAcc = AccountEntity(
                                mOtherAccountId,
                                mSenderId,
                                mMsgModel.account_sender_nickname,
                                AvatarEntity(mMsgModel.account_sender_avatar)
                            )
                            groupChatRepository.insertFriendAccount(mFriendAccount, mAcc)
                        } else if (mAccount.blocked == true) {
                            // A blocked sender ends the work here, so the message is never stored
                            // and no acknowledgement is sent.
                            return@launch
                        }
                    }

                    // A chat is only created when no row exists yet for this id; existing chats
                    // skip straight to storing the message.
                    val mChat = mMsgModel.chat_id?.let { groupChatRepository.getChatById(it) }
                    if (mChat == null && mAccountId != null) {
                        if (mMsgModel.chat_id.isNullOrEmpty()) {
                            mMsgModel.chat_id = "${min(mAccountId, mOtherAccountId)}_${max(mAccountId, mOtherAccountId)}"
                        }
                        val mGroupId = mMsgModel.group_id ?: "0"

                        // A chat is treated as a group whenever its id contains "grp" or "srv". A
                        // generated "min_max" id therefore always counts as direct.
                        val isGroupChat = mMsgModel.chat_id!!.contains("grp") || mMsgModel.chat_id!!.contains("srv")
                        val mNewChat = mMsgModel.chat_id?.let {
                            ChatEntity(
                                it,
                                mAccountId,
                                mMsgModel.message_id ?: "",
                                isGroupChat,
                                last_seen = System.currentTimeMillis(),
                                un_read_message_count = 1,
                                is_private = false,
                                group_id = if (isGroupChat) mMsgModel.group_id?.toIntOrNull() else null
                            )
                        }

                        // A direct chat gets exactly one member row, the sender; the receiver is
                        // recorded on the chat itself.
                        if (!isGroupChat) {
                            val mNewChatMember = mMsgModel.chat_id?.let {
                                ChatMemberEntity(
                                    it,
                                    mOtherAccountId
                                )
                            }
                            mNewChat?.let { groupChatRepository.insertChat(it) }
                            mNewChatMember?.let { groupChatRepository.insertChatMember(it) }
                        } else {
                            mNewChat?.isExist = true
                            // mGroupId defaults to "0" when the payload has no group_id. A
                            // non-numeric value makes toInt throw, which fails the worker.
                            val mChatGroup = GroupEntity(
                                mGroupId.toInt(),
                                mMsgModel.group_name,
                                mMsgModel.group_avatar,
                                mMsgModel.chat_id!!
                            )
                            mNewChat?.let { groupChatRepository.insertChatGroup(it, mChatGroup) }
                            // This is a suspend network call made with the receiving account's id;
                            // its member list is the source for the member rows below.
                            val mGroupMembers = groupChatRepository.chatApiService.getGroupInfo(
                                mMsgModel.group_id.toString(),
                                mAccountId.toString()
                            )
                            // Each member's account is first synced into local storage by
                            // checkMemeberStatus before its member row is added. The map result is
                            // discarded and only its side effects matter.
                            mGroupMembers.result?.let { result ->
                                result.members?.map { member ->
                                    checkMemeberStatus(member, mAccountId)
                                    // Members without an account are skipped: return@map ends only
                                    // that element's lambda.
                                    val memberAccountId = member.account?.id ?: return@map
                                    val mNewChatMember = mMsgModel.chat_id?.let {
                                        ChatMemberEntity(
                                            it,
                                            memberAccountId,
                                            member.is_admin == 1,
                                        )
                                    }

                                    mNewChatMember?.let { groupChatRepository.insertChatMember(it) }

                                }
                                // The chat topic is subscribed only when the group info request
                                // returned a result.
                                jMqttRepository.subscribeGroup(mMsgModel.chat_id!!)
                            }
                        }
                    }
                }

                val msgChatId = mMsgModel.chat_id
                val msgId = mMsgModel.message_id
                // Both chat id and message id are required; without either, nothing is stored and
                // no acknowledgement is sent.
                val mMessage = if (msgChatId != null && msgId != null) {
                    MessageEntity(
                        id = msgId,
                        parent_id = mOtherAccountId,
                        chat_id = msgChatId,
                        chat_member_id = mAccountId,
                        type = mMsgModel.type,
                        contentType = mMsgModel.content_type,
                        content = mMsgModel.content,
                        create_at = mMsgModel.created_at,
                        insert_at = mMsgModel.insert_at,
                        update_at = mMsgModel.update_at,
                        deleted_at = mMsgModel.deleted_at,
                        status = if(mMsgModel.type == "ack") mMsgModel.content_type else "delivered",
                        is_forwarded = mMsgModel.is_forwarded,
                        parent_message_id = mMsgModel.parent_message_id
                    )
                } else {
                    null
                }
                if (mMessage == null) {
                    return@launch
                }
                // The second argument is true when the id was already present before this run,
                // letting the repository handle a redelivered message.
                groupChatRepository.insertMessage(mMessage, !isMsgAlreadyExist.isNullOrEmpty())
                val chatId = mMessage.chat_id ?: return@launch
                // The chat summary is updated for both new and existing chats, with this message
                // id and the current time.
                groupChatRepository.updateChatDetails(
                    chatId,
                    mMessage.id,
                    System.currentTimeMillis(),
                    1
                )

                if (isOffline) {
                    Log.d("Notif-FCM", "ACK_OFFLINE")
                    // The nested launch is a child of the same coroutineScope, so doWork does not
                    // report success until the acknowledgement call has finished.
                    launch {
                        groupChatRepository.sendOfflineAkn(appPreferences.getUUID(), mSenderId.toString(), mAccountId.toString(), mMessage.id, chatId, mOtherAccountId.toString())
                    }
                }
            }

            Result.success()
        }
    }

    /**
     * Mirrors the sender handling above for one group member. The member is matched to a stored
     * account by id, a changed stored account is rewritten with the nickname, slug and all three
     * avatar sizes, and a missing one is inserted with a friend link to the receiving account.
     * Members without an account object are ignored.
     */
    suspend fun checkMemeberStatus(member: GroupModel.Result.Member, mAccountId: Int) {
        val account = member.account ?: return
        val mAccount = groupChatRepository.getAccountById(account.id)
        if (mAccount != null && (mAccount.blocked == false && mAccount.nickname != account.nickname || mAccount.avatar?.original != account.avatar?.original)) {
            mAccount.let {
                val  mAcc = AccountEntity(
                    account.id,
                    account.user_id,
                    account.nickname,
                    AvatarEntity(account.avatar?.original, account.avatar?.smallSize, account.avatar?.normalSize),
                    slug = account.slug
                )
                groupChatRepository.updateFriendAccount(mAcc)
            }
        } else if (mAccount == null) {
            val mFriendAccount = FriendAccountEntity(
                account.id,
                mAccountId
            )

            val mAcc = AccountEntity(
                account.id,
                account.user_id,
                account.nickname,
                AvatarEntity(account.avatar?.original, account.avatar?.smallSize, account.avatar?.normalSize),
                slug = account.slug
            )
            groupChatRepository.insertFriendAccount(mFriendAccount, mAcc)
        } else if (mAccount.blocked == true) {
            return
        }

    }


}
