/*
 * Sends the content held in the shared ForwardMessage into the state's chat. It creates and stores
 * the message entity, builds the outgoing model from it through jMqttRepository, records the model
 * as unsent and updates the chat's last seen. It then either publishes the model at once or hands
 * the content to SendAudioMessageApiWorker. The nested with blocks put the view model, the
 * forwarded state, both repositories and the entity in scope, so unqualified calls resolve through
 * them. The entity must exist before sendMessage, and the model's message_id keys the unsent
 * record.
 */
package app.jawab.chat.ui.chat

import androidx.work.Constraints
import androidx.work.Data
import androidx.work.ExistingWorkPolicy
import androidx.work.NetworkType
import androidx.work.OneTimeWorkRequest
import androidx.work.WorkManager
import app.chat.adapter.ChatState.ForwardMessage
import app.jawab.chat.database.chat.message.UnSentEntity
import app.jawab.chat.workmanager.SendAudioMessageApiWorker
import com.google.gson.Gson

class SendAudioMessageCoroutine(
    private val coroutine: SetStateEventCoroutine,
) {
    suspend fun run() {
        with(coroutine) {
            with(viewModel) {
                // Throws ClassCastException unless state is a ForwardMessage.
                with(state as ForwardMessage) {
                    val senderId =  state.activeAccount
                    val receiverId = state.chat
                    // A non-zero accountId is used as the reply id, and zero falls back to
                    // unreadCount, so accountId 0 with unreadCount 5 gives 5.
                    val replymessageId  = if (state.accountId != 0) state.accountId else state.unreadCount
                    with(groupChatRepository) {
                        val content = ForwardMessage.forwardText
                        val messageContentType = (state as ForwardMessage).contentType
                        val theMessageEntity =
                            createAndInsertMessage(receiverId, replymessageId, content, contentType = messageContentType);
                        val theIsTransfer = ForwardMessage.isForward;
                        // The shared forward flag is set on the entity before sendMessage builds
                        // the model from it, and it also decides the publish branch below.
                        theMessageEntity.is_forwarded = theIsTransfer
                        with(theMessageEntity){
                            with(jMqttRepository){
                                val messagesModel =
                                    sendMessage(theMessageEntity, receiverId, senderId, false, ForwardMessage.forwardType?:"");
                                // A null chatIsGroup counts as not a group, giving an empty topic.
                                val topic = if (receiverId.chatIsGroup == true) receiverId.topic else "";
                                // Throws if message_id is null. The unsent record is stored before
                                // publishing or enqueuing, so it already exists whichever branch
                                // runs.
                                val entity = UnSentEntity(topic,Gson().toJson(messagesModel),message_id = messagesModel.message_id!!)
                                insertUnSentMessage(entity);
                                chat_id?.apply {
                                    groupChatRepository.updateLastSeen(this);
                                };
                                // Only forwarded content starting with "http" is published
                                // directly. Everything else, including null content, goes to the
                                // worker.
                                if(theMessageEntity.content?.startsWith("http") == true && theIsTransfer == true) {
                                    publishMessage(messagesModel,messagesModel.isGroup,false);
                                } else {
                                    // The entity's local id names the work, tags it and reaches
                                    // the worker as messageId.
                                    val theMessageId = theMessageEntity.id;
                                    val theData = Data.Builder().apply {
                                        putStringArray("arrayOfImages", arrayOf(content));
                                        putString("messageId", theMessageId);
                                        putBoolean("isPOST",false);
                                    }.build();
                                    val theManager = WorkManager.getInstance(viewModel.context);

                                    val theWorkRequest =  OneTimeWorkRequest.Builder(SendAudioMessageApiWorker::class.java).apply {
                                        setInputData(theData);
                                        // The work waits for a connected network, and its tag is
                                        // the message id so it can be looked up per message.
                                        setConstraints(Constraints.Builder().setRequiredNetworkType(NetworkType.CONNECTED).build());
                                        addTag(theMessageId);
                                    }.build();
                                    // As unique work under the message id with REPLACE, enqueuing
                                    // the same id again cancels any pending request for it and
                                    // runs this one instead.
                                    theManager.enqueueUniqueWork(theMessageId, ExistingWorkPolicy.REPLACE, theWorkRequest);
                                }
                            }
                        }

                    };


                }
            }
        }
    }
}
