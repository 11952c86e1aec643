/*
 * Handles a group-chat invitation that arrives as a JSON payload in the worker's input data.
 * doWork parses the payload into MqttMessageModel and stores a new chat and group when the chat id
 * is unknown, or rejoins a stored chat the user had left. It then fetches the group's info and
 * stores each member, syncing that member's account through checkMemeberStatus. Last, it
 * subscribes to the chat id over MQTT.
 */
package app.jawab.chat.workmanager

import android.content.Context
import android.util.Log
import androidx.hilt.work.HiltWorker
import androidx.work.CoroutineWorker
import androidx.work.WorkerParameters
import app.jawab.chat.database.account.AccountEntity
import app.jawab.chat.database.account.AvatarEntity
import app.jawab.chat.database.chat.ChatEntity
import app.jawab.chat.database.chat.group.GroupEntity
import app.jawab.chat.database.chat.member.ChatMemberEntity
import app.jawab.chat.database.friend.FriendAccountEntity
import app.jawab.chat.network.chat.GroupModel
import app.jawab.chat.repository.ChatMqttPublisher
import app.jawab.chat.repository.chat.GroupChatRepository
import app.jawab.chat.service.notification.models.MqttMessageModel
import com.google.gson.Gson
import dagger.assisted.Assisted
import dagger.assisted.AssistedInject
import kotlinx.coroutines.coroutineScope
import kotlinx.coroutines.launch

@HiltWorker
class InvitationReceivedWorker @AssistedInject constructor(
    @Assisted context: Context,
    @Assisted workerParams: WorkerParameters,
    private val groupChatRepository: GroupChatRepository,
    private val jMqttRepository: ChatMqttPublisher,
) : CoroutineWorker(context, workerParams) {

    /**
     * coroutineScope waits for the launched child before Result.success() is returned. Because of
     * this, an early return@launch still reports success. An exception in the child propagates out
     * of doWork instead.
     */
    override suspend fun doWork(): Result = coroutineScope {
        launch {
            val payload = inputData.getString("PAYLOAD")
            Log.d("INVITATION", "payload = $payload")

            val mqttMessageModel =
                Gson().fromJson(payload?.let { payload }, MqttMessageModel::class.java)

            // The !! and toInt() calls on chat_id and group_id further down depend on this check
            // having rejected null or empty ids. A group id of "0" is also rejected.
            if (mqttMessageModel.chat_id.isNullOrEmpty() || mqttMessageModel.group_id.isNullOrEmpty()
                || mqttMessageModel.group_id == "0"
            ) {
                Log.d("INVITATION", "failure")
                return@launch
            }

            val mAccountId = mqttMessageModel.account_receiver_id
            val oldChat = mqttMessageModel.chat_id?.let {
                Log.d("INVITATION", "7")
                groupChatRepository.getChatById(it)
            }
            Log.d("INVITATION", "8")
            // An unknown chat is stored as a group chat with one unread message and last_seen set
            // to now. Its group row uses the chat id as its topic.
            if (oldChat == null) {
                Log.d("INVITATION", "9")
                val chat = ChatEntity(
                    id_ = mqttMessageModel.chat_id!!,
                    account_id = mAccountId,
                    last_message_id = mqttMessageModel.message_id ?: "",
                    is_group = true,
                    last_seen = System.currentTimeMillis(),
                    un_read_message_count = 1,
                    is_left = false,
                    group_id = mqttMessageModel.group_id?.toInt()
                ).apply {
                    isExist = true
                }

                val groupEntity = GroupEntity(
                    group_id = mqttMessageModel.group_id!!.toInt(),
                    group_name = mqttMessageModel.group_name,
                    group_avatar = mqttMessageModel.group_avatar,
                    topic = mqttMessageModel.chat_id!!
                )

                groupChatRepository.insertChatGroup(chat, groupEntity)
            } else {
                // A stored chat that is not marked as left is kept unchanged.
                if (oldChat.is_left == true) {
                    groupChatRepository.joinChat(oldChat.id_)
                }
            }

            val groupInfo =
                groupChatRepository.getGroupInfo(mqttMessageModel.group_id.toString(), mAccountId.toString())
            Log.d("INVITATION", "groupInfo = ${groupInfo.result}")

            // Without a result, no members are stored and the MQTT subscription is skipped.
            val result = groupInfo.result ?: return@launch
            // Members are processed only when the payload names the receiving account. Otherwise
            // the loop runs but stores nothing.
            result.members?.forEach { member ->
                if (mAccountId != null) {
                    checkMemeberStatus(member, mAccountId)

                    mqttMessageModel.chat_id?.let {
                        groupChatRepository.insertChatMember(
                            ChatMemberEntity(
                                chat_id = it,
                                friend_account_id = member.account?.id ?: return@forEach,
                                is_admin = member.is_admin == 1
                            )

                        )
                    }
                }
            }

            Log.d("INVITATION", "subscribeGroup = ${mqttMessageModel.chat_id}")
            // This subscribes to the same chat id that was stored as the group's topic.
            jMqttRepository.subscribeGroup(mqttMessageModel.chat_id!!)
        }
        Result.success()
    }

    /**
     * Looks up the member's account locally and updates it, inserts it, or leaves it alone. A null
     * account does nothing. Since && binds tighter than ||, an avatar change forces an update even
     * for a blocked account, while a nickname change updates only an unblocked one. For example,
     * blocked true with a new nickname and the same avatar gives no update.
     */
    suspend fun checkMemeberStatus(member: GroupModel.Result.Member, mAccountId: Int) {
        val account = member.account
        account?.let {
            val friendAccount = groupChatRepository.getAccountById(account.id)
            if (friendAccount != null) {
                // Refresh the stored account when its nickname or avatar changed
                if ((friendAccount.blocked == false && (friendAccount.nickname != account.nickname)) ||
                    friendAccount.avatar?.original != account.avatar?.original
                ) {
                    Log.d("INVITATION_ACCOUNT", "Not null")
                    val accountEntity = AccountEntity(
                        id = account.id,
                        user_id = account.user_id,
                        nickname = account.nickname,
                        avatar = AvatarEntity(
                            original = account.avatar?.original,
                            smallSize = account.avatar?.smallSize,
                            normalSize = account.avatar?.normalSize
                        ),
                        slug = account.slug
                    )
                    groupChatRepository.updateFriendAccount(accountEntity)
                } else if (friendAccount.blocked == true) {

                }
            } else {
                Log.d("INVITATION_ACCOUNT", "null")
                // An unknown member is stored as a friend of the receiving account, together with
                // its account record.
                val newFriendAccount = FriendAccountEntity(
                    friend_account_id = account.id,
                    account_id = mAccountId
                )
                Log.d("INVITATION_ACCOUNT", "4")
                val friendGroup = AccountEntity(
                    id = account.id,
                    user_id = account.user_id,
                    nickname = account.nickname,
                    avatar = AvatarEntity(
                        original = account.avatar?.original,
                        smallSize = account.avatar?.smallSize,
                        normalSize = account.avatar?.normalSize
                    ),
                    slug = account.slug
                )
                Log.d("INVITATION_ACCOUNT", "5")

                groupChatRepository.insertFriendAccount(newFriendAccount, friendGroup)
                Log.d("INVITATION_ACCOUNT", "6")
            }
        }
    }
}
