/*
 * Sends the current draft as an image message. It creates and stores the message, builds the
 * outgoing model, records that model as unsent, and then updates the chat's last-seen mark. A
 * draft flagged isDraft whose content contains "http" is published directly through the messaging
 * repository. Any other draft goes to a one-time background work request that waits for a network
 * connection. All draft values come from ChatState.DraftMessage, so they must be set before this
 * runs.
 */
package app.jawab.chat.ui.chat

import androidx.work.Constraints
import androidx.work.NetworkType
import androidx.work.OneTimeWorkRequest
import androidx.work.WorkManager
import androidx.work.workDataOf
import app.chat.adapter.ChatState
import app.jawab.chat.database.chat.message.UnSentEntity
import app.jawab.chat.util.worker.imageHandler.SendImageMessageAPIWorker
import com.google.gson.Gson

suspend fun SendImageMessageCoroutine(coroutine : SetStateEventCoroutine) {
    val chatDetails = coroutine.state.chat
    // The sender id falls back to state.unreadCount when state.accountId is 0.
    val messageEntity = coroutine.chatViewModel.groupChatRepository.createAndInsertMessage(
        chatDetails,
        if (coroutine.state.accountId != 0) coroutine.state.accountId else coroutine.state.unreadCount,
        ChatState.DraftMessage.draftText,
        contentType = ChatState.DraftMessage.draftId
    )
    // isDraft is stored as is_forwarded and also chooses the send path below.
    messageEntity.is_forwarded = ChatState.DraftMessage.isDraft

    // A null draftType (the chat's topic) becomes an empty one. The unsent record below needs
    // model.message_id set or it throws, and gets an empty topic unless chatIsGroup is true.
    val model = coroutine.chatViewModel.jMqttRepository.sendMessage(
        messageEntity,
        chatDetails,
        coroutine.state.activeAccount,
        false,
        ChatState.DraftMessage.draftType ?: ""
    )

    //save unsent messages
    coroutine.chatViewModel.groupChatRepository.insertUnSentMessage(
        UnSentEntity(
            topic = if (chatDetails.chatIsGroup != true)
                ""
            else chatDetails.topic,

            payload = Gson().toJson(
                model
            ),

            message_id = model.message_id!!
        )
    )

    // This step is skipped when the stored message has no chat id.
    messageEntity.chat_id?.let { chatId -> coroutine.chatViewModel.groupChatRepository.updateLastSeen(chatId) }

    //handle image messages
    if (ChatState.DraftMessage.isDraft == true && messageEntity.content?.contains("http") == true) {

        //publish images
        coroutine.chatViewModel.jMqttRepository.publishMessage(
            model,
            model.isGroup,
            false
        )

    } else {

        // The worker receives the draft text as a one-element image array plus the message id. The
        // request is tagged with the same id, so its work can be found by message.
        val workRequest = OneTimeWorkRequest.Builder(SendImageMessageAPIWorker::class.java)
            .setInputData(
                workDataOf(
                    "arrayOfImages" to arrayOf(ChatState.DraftMessage.draftText),
                    "messageId" to messageEntity.id,
                    "isPOST" to false
                )
            )
            .setConstraints(
                Constraints.Builder()
                    .setRequiredNetworkType(NetworkType.CONNECTED)
                    .build()
            )
            .addTag(messageEntity.id)
            .build()
        WorkManager.getInstance(coroutine.chatViewModel.context).enqueue(

            workRequest
        )

    }

}
