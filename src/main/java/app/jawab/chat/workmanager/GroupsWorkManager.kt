/*
 * Syncs the current account's groups from the repository into local storage and subscribes to each
 * group's MQTT topic. doWork collects the current user, then that user's account, and fetches all
 * groups for the account id. It launches one child job per non-null group, and each job calls
 * addGroupChats. addGroupChats stores a chat row and a group row keyed by the topic, then calls
 * checkMemeberStatus to store or refresh the group creator's account, and subscribes to the topic
 * last.
 */
package app.jawab.chat.workmanager

import android.content.Context
import android.util.Log
import androidx.work.CoroutineWorker
import androidx.work.ListenableWorker
import androidx.work.WorkerParameters
import app.jawab.chat.database.account.AccountEntity
import app.jawab.chat.database.account.AvatarEntity
import app.jawab.chat.database.chat.ChatEntity
import app.jawab.chat.database.chat.group.GroupEntity
import app.jawab.chat.database.friend.FriendAccountEntity
import app.jawab.chat.model.Account
import app.jawab.chat.model.network.chat.AllGroupNetworkModel
import app.jawab.chat.repository.ChatMqttPublisher
import app.jawab.chat.repository.RegisterRepository
import app.jawab.chat.repository.chat.GroupChatRepository
import kotlinx.coroutines.coroutineScope
import kotlinx.coroutines.flow.collect
import kotlinx.coroutines.launch

class GroupsWorkManager (
    context: Context,
    workerParams: WorkerParameters,
    val groupChatRepository: GroupChatRepository,
    val repository: RegisterRepository,
    val jMqttRepository: ChatMqttPublisher,
) :
    CoroutineWorker(context, workerParams) {

    override suspend fun doWork(): ListenableWorker.Result {


        // coroutineScope suspends until every launched child finishes, including the flow
        // collectors and the per-group jobs, so doWork returns only after they all complete.
        coroutineScope {

            launch{
                repository.getCurrentUser().collect{

                    when (it) {

                        is app.jawab.chat.util.Result.Success -> {

                            val mUser = it.data

                            // This collector starts again for every user the outer flow emits, so
                            // a new user re-runs the whole group sync for that user's account.
                            repository.getAccount(mUser.id).collect { it ->

                                when (it) {

                                    is app.jawab.chat.util.Result.Success -> {

                                        val mAccount: Account = it.data

                                        val allGroups = groupChatRepository.getAllGroups(mAccount.id)

                                        // each group is set up in its own job on the worker's scope
                                        allGroups?.map {

                                            // Null entries in the group list are skipped. The list
                                            // that map builds is not used; map is called only to
                                            // launch the jobs.
                                            if (it != null) {
                                                launch {

                                                    addGroupChats(it, mAccount)
                                                }
                                            } else null
                                        }
                                    }
                                    else -> {}

                                }

                            }

                        }
                        else -> {}
                    }

                }
            }


        }


        // Success is returned whenever the scope completes, even if a flow emitted a non-Success
        // result and no groups were processed.
        return ListenableWorker.Result.success()


    }

    suspend fun addGroupChats(groupItem: AllGroupNetworkModel.Result.Data, mAccount: Account) {

        val mAccountId = mAccount.id

        val creator_account_id = groupItem.created_by_account?.id
        val creator_user_id = groupItem.created_by_account?.user_id
        val creator_account_nickname = groupItem.created_by_account?.nickname
        val creator_account_avatar = groupItem.created_by_account?.avatar

        val topic = groupItem.topic

        // Without a topic there is no chat row, no group row and no subscription, although the
        // creator check below still runs.
        val receiverAccount = groupItem.topic?.let {

            ChatEntity(
                it,
                mAccountId,
                "",
                true,
                System.currentTimeMillis(),
                0,
                false,
                groupItem.id
            )
        }

        // isExist is set after construction so the stored chat row carries false.
        receiverAccount?.isExist = false

        receiverAccount?.let {

            groupChatRepository.insertChat(it)
        }

        val groupEntity = topic?.let {
            GroupEntity(
                groupItem.id,
                groupItem.name,
                groupItem.avatar?.original,
                it
            )
        }

        if (groupEntity != null) {
            // The group row is written through the DAO directly rather than through a repository
            // method.
            groupChatRepository.groupChatDAO.insert(groupEntity)
        }

        checkMemeberStatus(groupItem, mAccountId)

        // The subscription comes after the rows are inserted, so messages arriving on the topic
        // already have a matching chat and group.
        if (topic != null) {
            jMqttRepository.subscribeGroup(topic)
        }

    }

    suspend fun checkMemeberStatus(groupItem: AllGroupNetworkModel.Result.Data, mAccountId: Int) {

        groupItem.created_by_account?.let {

            // If the creator id is null, `!!` throws and fails only this group's launched job.
            val memberData = groupChatRepository.getAccountById(it.id!!)


            // Because && binds tighter than ||, a changed avatar alone triggers the update even
            // for a blocked member. For example, stored blocked = true with a different avatar
            // original takes this branch.
            if (memberData != null && (memberData.blocked == false && memberData.nickname != it.nickname || memberData.avatar?.original != it.avatar?.original)) {
                Log.d("INVITATION_ACCOUNT", "Not null")

                groupChatRepository.updateFriendAccount(
                    AccountEntity(
                        it.id!!,
                        it.user_id,
                        it.nickname,
                        AvatarEntity(
                            it.avatar?.original,
                            it.avatar?.smallSize,
                            it.avatar?.normalSize
                        ),
                        null,
                        null,
                        it.slug
                    )
                )

            } else if (memberData == null && !it.nickname.isNullOrEmpty()) {
                Log.d("INVITATION_ACCOUNT", "null")
                // An unknown creator with a nickname is stored together with a friend link to the
                // current account id.
                val friendAccount = FriendAccountEntity(
                    it.id!!,
                    mAccountId
                )
                Log.d("INVITATION_ACCOUNT", "4")
                val account = AccountEntity(
                    it.id!!,
                    it.user_id,
                    it.nickname,
                    AvatarEntity(
                        it.avatar?.original,
                        it.avatar?.smallSize,
                        it.avatar?.normalSize
                    ),
                    null,
                    null,
                    it.slug
                )
                Log.d("INVITATION_ACCOUNT", "5")
                groupChatRepository.insertFriendAccount(friendAccount, account)
                Log.d("INVITATION_ACCOUNT", "6")

            } else if (memberData?.blocked == true) {
                // a blocked creator is left as stored
            }


        }
    }


}
