/*
 * Uploads one recorded audio file for a chat message, then resends that message over MQTT with the
 * URL the server returns. The worker reads the file path and message id from its input data and
 * calls the upload API. When it gets a URL, it updates the stored message, queues a fresh unsent
 * row and publishes a model rebuilt from the earlier unsent payload. An empty URL makes
 * WorkManager retry, an error thrown inside the try ends as failure, and a message missing from
 * the database drops its offline image instead.
 */
package app.jawab.chat.workmanager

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
import kotlinx.coroutines.coroutineScope
import kotlinx.coroutines.launch
import java.io.File

internal class SendAudioMessageApiWorker(
    private val context: Context,
    workerParams: WorkerParameters,
    private val commonRepository: CommonRepository,
    private val chatRepository: GroupChatRepository,
    private val jMqttRepository: ChatMqttPublisher
) : CoroutineWorker(context, workerParams) {

    /**
     * coroutineScope waits for the launched upload job, so the result comes back only after
     * it ends.
     */
    override suspend fun doWork(): Result = coroutineScope {
        // Starts as success. Only the empty-URL branch switches it to retry and only the catch
        // block to failure, so the early return for a missing message still reports success.
        var result: Result = Result.success()
        launch {
            val arrayOfImages = inputData.getStringArray("arrayOfImages")
            // The first array entry is the file path. A missing array throws here, while a null
            // entry becomes an empty path, which gives a File that does not exist.
            val imagePath = arrayOfImages!![0] ?: ""
            val file = File(imagePath)
            val messageId = inputData.getString("messageId")!!
            // Looked up before this worker inserts its replacement row, so its topic and payload
            // are the ones queued earlier for the same message id.
            val unsentMessage = chatRepository.unSentDao.getOfflineMessages()?.firstOrNull { it.message_id == messageId }

            Log.d("SendAudioMessage", "file= $file, isExist${file.exists()}")
            Log.d("SendAudioMessage", "11111")


            // The multipart field is named audio, and the hosted file URL comes back in
            // result.audio_url.
            val response =
                commonRepository.commonApiService.uploadAudio(file.makeMultipartPart("audio"))

            try {
                Log.d("SendAudioMessage", "22222")
                Log.d("SendAudioMessage", "response= ${response.result?.audio_url}")

                val image = response.result?.audio_url
                // A null or empty URL counts as a failed upload: the camera cache is cleared and
                // the job returns retry, so WorkManager runs it again later.
                if (image.isNullOrEmpty()) {
                    clearCameraCache(this@SendAudioMessageApiWorker)

                    Log.d("runImageMessageUpload", "errorMessage")
                    Log.d("SendAudioMessage", "12 12 12 12")
                    Data.Builder().apply {
                        putString("error", "errorMessage")
                        putAll(inputData.keyValueMap)
                    }.build()
                    result = Result.retry()

                } else {

                    Logger.log("API :Success send image message ")
                    Data.Builder().apply {
                        putString("imageURL", response.result?.audio_url)
                        putAll(inputData.keyValueMap)
                        val messageEntity = chatRepository.getMessageById(messageId)

                        Log.d("SendAudioMessage", "3333333")
                        Log.d("SendAudioMessage", "messageEntity= $messageEntity")
                        Log.d("SendAudioMessage", "messageID= $messageId 11111111")
                        if (messageEntity != null) {

                            Logger.logDatabase("Update Image Message")
                            Log.d("SendAudioMessage", "Update Image Message")
                            Log.d("SendAudioMessage", "55555")
                            // Writes the uploaded URL into the stored message as its content, with
                            // status unsent.
                            chatRepository.updateImageMessage(
                                messageId,
                                "unsent",
                                image
                            )


                            // The in-memory copy gets the same content and status, so the JSON
                            // written into the unsent row matches the updated database row.
                            messageEntity.content = image
                            messageEntity.status = "unsent"

                            // The message id comes from the loaded entity and the topic from the
                            // earlier unsent row. If no such row existed, the topic is null.
                            val unSentEntity = UnSentEntity(
                                topic = unsentMessage?.topic,
                                payload = Gson().toJson(messageEntity),
                                message_id = messageEntity.id
                            )

                            Log.d("SendAudioMessage", "unSentEntity = $unSentEntity")

                            chatRepository.insertUnSentMessage(unSentEntity)
                            Logger.logDatabase("get Image Message from unsent")
                            Log.d("SendAudioMessage", "get Image Message from unsent")
                            Log.d("SendAudioMessage", "unsentMessage= $unsentMessage")


                            Log.d("SendAudioMessage", "666666")
                            val allUnsentList = chatRepository.unSentDao.getOfflineMessages()
                            Log.d("SendAudioMessage", "allUnsentList= ${allUnsentList?.size}")


                            Log.d("SendAudioMessage", "777777")

                            // The MQTT model is built from the earlier unsent row's payload rather
                            // than from the entity. Only its content is swapped for the uploaded
                            // URL, so every other field goes out as it was first queued.
                            val syncMessageModel = Gson().fromJson(
                                unsentMessage?.payload, MessagesModel::class.java
                            ).apply {
                                content = image
                            }

                            Log.d("SendAudioMessage", "mesageModel= $syncMessageModel")
                            Log.d("SendAudioMessage", "888888")

                            Logger.logDatabase("delete old image Message from unsent")
                            Log.d("SendAudioMessage", "delete old image Message from unsent")
                            Log.d("SendAudioMessage", "99999")

                            Logger.logMqtt("Send message from worker")
                            Log.d("SendAudioMessage", "Send message from worker")
                            Log.d("SendAudioMessage", "1010101010")

                            jMqttRepository.publishMessage(
                                syncMessageModel,
                                syncMessageModel.isGroup,
                                false
                            )


                        } else {
                            // The message no longer exists locally, so drop its pending upload
                            Log.d("SendAudioMessage", "444444")
                            chatRepository.deleteOfflineImage(inputData.getString("messageId")!!)
                            Data.Builder().apply {
                                putAll(inputData.keyValueMap)
                                clearCameraCache(this@SendAudioMessageApiWorker)
                            }.build()
                            return@launch
                        }
                        Log.d("SendAudioMessage", "11 11 11 11")
                    }.build()
                }

            } catch (
                e: Throwable
            ) {
                Log.d("SendAudioMessage", "13 13 13 13")

                // A throwable from the result handling, the database work or the publish lands
                // here. The job then fails for good instead of retrying, and the error text
                // carries only the exception's cause.
                clearCameraCache(this@SendAudioMessageApiWorker)

                val errorMessage = "API :Exception send image message with ${e.cause}"
                Logger.log(errorMessage)

                result = Result.failure(Data.Builder().apply {
                    putString("error", errorMessage)
                    putAll(inputData.keyValueMap)
                }.build())
            }
        }.join()

        result
    }

    companion object {

        /**
         * Resolves the app-specific external files directory for the given name and marks it with
         * File.deleteOnExit. That removes it only when the VM exits and only if it is empty. A
         * null directory, as when external storage is unavailable, is skipped.
         */
        private fun clearCameraCache(context: SendAudioMessageApiWorker) {
            val savedCacheDir: File? =
                context.context.getExternalFilesDir("/storage/emulated/0/CameraCustom")
            savedCacheDir?.deleteOnExit()
        }

    }
}
