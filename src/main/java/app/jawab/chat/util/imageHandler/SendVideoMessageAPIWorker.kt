package app.jawab.chat.util.imageHandler

import android.content.Context
import android.util.Log
import androidx.work.CoroutineWorker
import androidx.work.Data
import androidx.work.WorkerParameters
import app.jawab.chat.database.chat.message.UnSentEntity
import app.jawab.chat.mqtt.models.MessagesModel
import app.jawab.chat.repository.ChatMqttPublisher
import app.jawab.chat.repository.CommonRepository
import app.jawab.chat.repository.chat.GroupChatRepository
import app.jawab.chat.util.Logger
import app.jawab.chat.util.extensions.makeMultipartPart
import com.google.gson.Gson
import java.io.File
import kotlinx.coroutines.coroutineScope
import kotlinx.coroutines.launch

/**
 * Uploads a chat video (POST common/upload/video) and publishes its message, the way
 * SendImageMessageAPIWorker does for an image: the stored message gets the video's URL, a new
 * unsent row holds the updated message, and the pending row's payload, with the URL as content,
 * goes out over MQTT.
 *
 * Input: "arrayOfImages" (the first entry is the video's path), "messageId".
 */
class SendVideoMessageAPIWorker(
    context: Context,
    workerParams: WorkerParameters,
    private val commonRepository: CommonRepository,
    private val chatRepository: GroupChatRepository,
    private val jMqttRepository: ChatMqttPublisher
) : CoroutineWorker(context, workerParams) {

    override suspend fun doWork(): Result = coroutineScope {
        var result: Result = Result.success()
        launch {
            val file = File(inputData.getStringArray("arrayOfImages")!![0] ?: "")
            val messageId = inputData.getString("messageId")!!
            // The pending row keeps the topic and payload the message is published with.
            val unSentMessage = chatRepository.unSentDao.getOfflineVideoMessage(messageId)

            Log.d("SendVideoMessage", "file= $file, isExist" + file.exists())

            val uploadResponse =
                commonRepository.commonApiService.uploadVideo(file.makeMultipartPart("video"))

            try {
                val videoUrl = uploadResponse.result?.video_url
                if (videoUrl.isNullOrEmpty()) {
                    Log.d("SendVideoMessage", "errorMessage")
                    result = Result.failure(Data.Builder().putString("error", "errorMessage").putAll(inputData.keyValueMap).build())
                } else {
                    Logger.log("API :Success send video message ")

                    val messageEntity = chatRepository.getMessageById(messageId)
                    if (messageEntity == null) {
                        // The message is gone locally, so its pending upload is dropped.
                        chatRepository.deleteOfflineImage(messageId)
                    } else {
                        chatRepository.updateImageMessage(messageId, "unsent", videoUrl)

                        messageEntity.content = videoUrl
                        messageEntity.status = "unsent"
                        val unSentEntity = UnSentEntity(
                            unSentMessage?.topic,
                            Gson().toJson(messageEntity),
                            message_id = messageEntity.id
                        )
                        chatRepository.insertUnSentMessage(unSentEntity)

                        val messageModel = Gson().fromJson(unSentMessage?.payload, MessagesModel::class.java)
                        messageModel.content = videoUrl
                        Logger.logMqtt("Send video message from worker")
                        jMqttRepository.publishMessage(messageModel, messageModel.isGroup, false)
                    }
                }
            } catch (t: Throwable) {
                val errorMessage = "API :Exception send video message with ${t.cause}"
                Logger.log(errorMessage)
                result = Result.failure()
            }
        }.join()
        result
    }
}
