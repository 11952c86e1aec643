package app.jawab.chat.util.worker.imageHandler

import android.content.Context
import androidx.work.CoroutineWorker
import androidx.work.WorkerParameters
import app.jawab.chat.database.chat.message.UnSentEntity
import app.jawab.chat.mqtt.models.MessagesModel
import app.jawab.chat.repository.ChatMqttPublisher
import app.jawab.chat.repository.chat.GroupChatRepository
import app.jawab.chat.util.Logger
import com.google.gson.Gson
import kotlinx.coroutines.coroutineScope
import kotlinx.coroutines.launch

// Publishes an unsent image message over MQTT once its uploaded image URL is known.
class SendImageMessageMQTTWorker(
    context: Context,
    private val chatRepository: GroupChatRepository,
    private val jMqttRepository: ChatMqttPublisher,
    workerParams: WorkerParameters
) : CoroutineWorker(context, workerParams) {

    /**
     * coroutineScope waits for the launched job, so success is returned only after publishing
     * finishes or fails.
     */
    override suspend fun doWork(): Result = coroutineScope {
        var result = Result.success()
        launch {
            try {
                // A missing "imageURL" or "messageId" throws here; the catch below reports a retry, so
                // nothing is published.
                val imageURL = inputData.getString("imageURL")!!
                val messageId = inputData.getString("messageId")!!

                // update the url of the unsent message.
                Logger.log("Update Image Message")
                // The stored row gets the URL before it is read back, published and deleted.
                chatRepository.updateImageMessage(messageId, "unsent", imageURL)
                // get message with update content and send to MQTT
                Logger.log("get Image Message from unsent")
                val image: UnSentEntity = chatRepository.getOfflineImageMessage(messageId)
                // extract data from message and start processing.
                val messageModel = Gson().fromJson(image.payload, MessagesModel::class.java)

                // update image Url
                messageModel.content = imageURL
                // send message
                jMqttRepository.publishMessage(messageModel, messageModel.isGroup, false)
                // remove from unsent table
                chatRepository.deleteOfflineImage(messageId)
            } catch (ignore: Throwable) {
                result = Result.retry()
            }
        }.join()
        // A failed send is reported as a retry so WorkManager runs it again.
        result
    }
}
