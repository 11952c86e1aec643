/*
 * Resends chat messages stored while offline, as a WorkManager job. Each stored row's JSON payload
 * is parsed with Gson into a MessagesModel and given the current time. If it is text, it is
 * published through ChatMqttPublisher, and only text rows of type ack are then deleted.
 */
package app.jawab.chat.workmanager

import android.content.Context
import android.util.Log
import androidx.hilt.work.HiltWorker
import androidx.work.CoroutineWorker
import androidx.work.WorkerParameters
import app.jawab.chat.mqtt.models.MessagesModel
import app.jawab.chat.repository.ChatMqttPublisher
import app.jawab.chat.repository.chat.GroupChatRepository
import app.jawab.chat.util.Logger
import com.google.gson.Gson
import dagger.assisted.Assisted
import dagger.assisted.AssistedInject
import kotlinx.coroutines.coroutineScope

@HiltWorker
class UnSentMessageWorker @AssistedInject constructor(
    @Assisted context: Context,
    private val chatRepository: GroupChatRepository,
    private val jMqttRepository: ChatMqttPublisher,
    @Assisted workerParams: WorkerParameters
) : CoroutineWorker(context, workerParams) {
    override suspend fun doWork(): Result = coroutineScope {
        Log.d("UNSENT_WORKER", "Start")

        try {
            // A null list skips the loop and the job still succeeds. An exception in parsing or
            // publishing stops the remaining rows and ends in failure.
            chatRepository.unSentDao.getAllOffline()?.forEach { offlineData ->
                val messagesModel =
                    Gson().fromJson(offlineData.payload, MessagesModel::class.java)
                // Both timestamps become the resend time, so the queued values are not kept.
                messagesModel.created_at = System.currentTimeMillis()
                messagesModel.insert_at = System.currentTimeMillis()
                if (messagesModel.content_type == "text") {
                    // send it
                    jMqttRepository.publishMessage(
                        messagesModel,
                        messagesModel.isGroup,
                        false
                    )
                    // remove from db
                    try {
                        // Deletion errors are caught here and only logged, so one failed removal
                        // does not stop the other rows.
                        if (messagesModel.type == "ack") {
                            Log.d("DeleteOffline", "111111")
                            chatRepository.deleteOfflineImage(offlineData.message_id)
                        }
                    } catch (exception: Exception) {
                        Logger.log("Unsent Worker fail to remove row " + exception.cause)
                    }
                }
            }

            Result.success()
        } catch (e: Exception) {
            Result.failure()
        }
    }
}
