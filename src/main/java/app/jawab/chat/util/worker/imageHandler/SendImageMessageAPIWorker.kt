/*
 * Uploads the first image path from the worker input. On success it writes the returned URL into
 * the stored message, queues a fresh unsent row and publishes the updated message over MQTT. The
 * upload and the database work run in one async block whose value becomes the output Data. A
 * shared failed flag set inside that block chooses between Result.failure and Result.success after
 * await. Every output carries the original input pairs plus either an imageURL or an error string.
 * The repositories arrive through the constructor, so the WorkerFactory in use must supply them.
 */
package app.jawab.chat.util.worker.imageHandler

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
import kotlinx.coroutines.async

class SendImageMessageAPIWorker(
    context: Context,
    workerParams: WorkerParameters,
    private val commonRepository: CommonRepository,
    private val chatRepository: GroupChatRepository,
    private val jMqttRepository: ChatMqttPublisher
) : CoroutineWorker(context, workerParams) {

    // The upload runs in its own job; the worker reports its result once that job finishes
    override suspend fun doWork(): Result = coroutineScope {
        // Written only inside the async block and read after await, so it is final before the
        // check.
        var failed = false
        val output = async {
            // Only index 0 of arrayOfImages is used, and a null entry becomes an empty path. A
            // missing array or messageId throws here, before the try block, so no error Data is
            // built.
            val file = File(inputData.getStringArray("arrayOfImages")!![0] ?: "")
            val messageId = inputData.getString("messageId")!!
            // The stored unsent row is read before the upload because its topic and payload are
            // reused to build the published message.
            // The sender stores it under the chat's topic, so it is found by its message id.
            val unSentMessage = chatRepository.unSentDao.getOfflineMessages()?.firstOrNull { it.message_id == messageId }

            Log.d("SendImageMessage", "file= $file, isExist" + file.exists())
            Log.d("SendImageMessage", "11111")

            // Called before the try, so exceptions from the upload leave the async block instead
            // of reaching the catch below.
            val uploadResponse =
                commonRepository.commonApiService.uploadImage(file.makeMultipartPart("image"))

            try {
                Log.d("SendImageMessage", "22222")
                Log.d("SendImageMessage", "response= ${uploadResponse.result?.image_url}")

                val imageUrl = uploadResponse.result?.image_url
                // A missing result and an empty URL both count as failure; the Data built here is
                // the async block's value.
                if (imageUrl.isNullOrEmpty()) {
                    failed = true
                    Log.d("runImageMessageUpload", "errorMessage")
                    Log.d("SendImageMessage", "12 12 12 12")
                    Data.Builder().putString("error", "errorMessage").putAll(inputData.keyValueMap).build()
                } else {
                    Logger.log("API :Success send image message ")

                    val dataBuilder = Data.Builder()
                    dataBuilder.putString("imageURL", uploadResponse.result?.image_url)
                    dataBuilder.putAll(inputData.keyValueMap)

                    val messageEntity = chatRepository.getMessageById(messageId)

                    Log.d("SendImageMessage", "3333333")
                    Log.d("SendImageMessage", "messageEntity= $messageEntity")
                    Log.d("SendImageMessage", "messageID= $messageId 11111111")

                    // With no message row for the id, the row is deleted and nothing is published;
                    // this output has no imageURL because dataBuilder is not used in this branch.
                    if (messageEntity == null) {
                        Log.d("SendImageMessage", "444444")
                        chatRepository.deleteMessage(inputData.getString("messageId")!!)
                        Data.Builder().putAll(inputData.keyValueMap).build()
                    } else {
                        Logger.logDatabase("Update Image Message")
                        Log.d("SendImageMessage", "Update Image Message")
                        Log.d("SendImageMessage", "55555")

                        // The database row and the in-memory entity both receive the URL and the
                        // unsent status, so the JSON stored below matches the updated row.
                        chatRepository.updateImageMessage(messageId, "unsent", uploadResponse.result?.image_url!!)

                        messageEntity.content = uploadResponse.result!!.image_url
                        messageEntity.status = "unsent"
                        val unSentEntity = UnSentEntity(
                            unSentMessage?.topic,
                            Gson().toJson(messageEntity),
                            message_id = messageEntity.id
                        )
                        Log.d("SendImageMessage", "unSentEntity = $unSentEntity")
                        chatRepository.insertUnSentMessage(unSentEntity)

                        Logger.logDatabase("get Image Message from unsent")
                        Log.d("SendImageMessage", "get Image Message from unsent")
                        Log.d("SendImageMessage", "unsentMessage= $unSentMessage")
                        Log.d("SendImageMessage", "666666")

                        val allUnsentList = chatRepository.unSentDao.getOfflineMessages()

                        Log.d("SendImageMessage", "allUnsentList= ${allUnsentList?.size}")
                        Log.d("SendImageMessage", "777777")

                        // The published payload is the earlier unsent row's JSON, with only its
                        // content replaced by the new URL.
                        val messageModel = Gson().fromJson(unSentMessage?.payload, MessagesModel::class.java)
                        messageModel.content = uploadResponse.result!!.image_url
                        Log.d("SendImageMessage", "mesageModel= $messageModel")
                        Log.d("SendImageMessage", "888888")

                        Logger.logDatabase("delete old image Message from unsent")
                        Log.d("SendImageMessage", "delete old image Message from unsent")
                        Log.d("SendImageMessage", "99999")

                        Logger.logMqtt("Send message from worker")
                        Log.d("SendImageMessage", "Send message from worker")
                        Log.d("SendImageMessage", "1010101010")

                        // Publishes the rebuilt model using its own isGroup flag; the success
                        // output then carries imageURL plus the input pairs.
                        jMqttRepository.publishMessage(messageModel, messageModel.isGroup, false)
                        Log.d("SendImageMessage", "11 11 11 11")
                        dataBuilder.build()
                    }
                }
            } catch (t: Throwable) {
                // Any throwable after the upload, including errors from the !! reads, becomes a
                // failure whose error string is built from t.cause, which may print as null.
                failed = true
                Log.d("SendImageMessage", "13 13 13 13")
                val errorMessage = "API :Exception send image message with ${t.cause}"
                Logger.log(errorMessage)

                Data.Builder()
                    .putString("error", errorMessage)
                    .putAll(inputData.keyValueMap)
                    .build()
            }
        }.await()
        // Both branches pass out the same Data, so a caller can read either error or imageURL from
        // the result.
        if (failed) Result.failure(output) else Result.success(output)
    }
}
