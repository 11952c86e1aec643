/*
 * Turns an MQTT message received as work input into local acknowledgement and message-status
 * updates through the group chat repository. The payload is parsed once, then one of three
 * branches runs. Group delivery or read receipts derive an aggregate status from member and
 * acknowledgement counts. Messages of type "message" are marked "sent", and messages of type "ack"
 * take their content_type as the new status. The worker reports success whenever doWork finishes
 * without throwing, even when an acknowledgement failure in the last two branches is caught and
 * only logged.
 */
package app.jawab.chat.workmanager

import android.content.Context
import android.util.Log
import androidx.work.CoroutineWorker
import androidx.work.WorkerParameters
import app.jawab.chat.model.chat.ack.AknCountModel
import app.jawab.chat.repository.chat.AckRepository
import app.jawab.chat.repository.chat.GroupChatRepository
import app.jawab.chat.service.notification.models.MqttMessageModel
import com.google.gson.Gson
import io.reactivex.Observable
import io.reactivex.ObservableSource
import kotlinx.coroutines.coroutineScope

class AckWorker(context: Context,
                workerParams: WorkerParameters,
                private val groupChatRepository: GroupChatRepository,
                private val aknRepository: AckRepository) : CoroutineWorker(context, workerParams) {

    override suspend fun doWork(): Result {

        // The "PAYLOAD" key must hold the JSON of an MqttMessageModel; every later branch reads
        // fields from the parsed model.
        val payload = inputData.getString("PAYLOAD")
        val mqttMessageModel = Gson().fromJson(payload, MqttMessageModel::class.java)
        // Filled only in the group branch, where it holds the counts that decide the aggregate
        // status.
        var aknCountModel = AknCountModel()

        coroutineScope {

            val messageId = mqttMessageModel.message_id
            val chatId = mqttMessageModel.chat_id

            // A group receipt needs a non-empty group_id other than "0" and a content_type of
            // "delivered" or "read"; anything else falls through to the type checks below.
            if (mqttMessageModel.group_id.isNullOrEmpty().not() && mqttMessageModel.group_id != "0" && (mqttMessageModel.content_type == "delivered" || mqttMessageModel.content_type == "read")) {
                // Both ids are needed because the acknowledgement counts are looked up per chat
                // and per message.
                if (messageId != null && chatId != null) {
                    groupChatRepository.acknowledgeMessage(messageId)
                    Log.d("AckWorker", "2222")

                    // Assembled but never subscribed, so none of its callbacks run.
                    Observable.fromCallable { check(!isStopped); mqttMessageModel }
                        .onErrorResumeNext(ObservableSource<MqttMessageModel> { observer -> observer.onNext(mqttMessageModel) })
                        .flatMap { Observable.just(it) }

                    aknCountModel.numberOfMembers = aknRepository.getMembersCount(chatId)
                    aknCountModel.numberOfAknDelivery = aknRepository.getAknDeliveryCount(chatId, messageId)
                    aknCountModel.numberOfAknRead = aknRepository.getAknReadCount(chatId, messageId)

                    Log.d("AckWorker", "chatId == $chatId")
                    Log.d("AckWorker", "group_id == ${mqttMessageModel.group_id}")
                    Log.d("AckWorker", "numberOfAknRead == ${aknCountModel.numberOfAknRead}")
                    Log.d("AckWorker", "numberOfMembers == ${aknCountModel.numberOfMembers}")
                    Log.d("AckWorker", "numberOfAknDelivery == ${aknCountModel.numberOfAknDelivery}")

                    // One member is removed from the total only while more than one is counted, so
                    // a count of 1 stays 1 and never reaches 0.
                    if (aknCountModel.numberOfMembers > 1) {
                        aknCountModel.numberOfMembers -= 1
                    }


                    // Example: 5 members become 4; with 2 reads and 4 deliveries, 4 > 2 and 4 is
                    // not > 4, so the status is "delivered". With 4 reads the status is "read",
                    // and with 3 deliveries it is "sent".
                    val aknStatus = if (aknCountModel.numberOfMembers > aknCountModel.numberOfAknRead) {
                        if (aknCountModel.numberOfMembers > aknCountModel.numberOfAknDelivery) "sent" else "delivered"
                    } else {
                        "read"
                    }



                    Log.d("AckWorker", "4444")
                    Log.d("AckWorker", "messageId =$messageId, status= $aknStatus ")

                    groupChatRepository.updateMessageStatus(messageId, aknStatus)
                }
            }
            // normal chat
            else if (mqttMessageModel.type == "message") { // ACK OF MESSAGE
                if (messageId != null) {
                    Log.d("ACK_received", "222222-ACK")
                    Log.d("ACK_received", "message_id = $messageId")
                    Log.d("ACK_received", mqttMessageModel.content.toString())

                    // A failed acknowledgement is logged but does not stop the status update in
                    // the finally block.
                    try {
                        groupChatRepository.acknowledgeMessage(messageId)
                    } catch (e: Exception) {
                        Log.d("ACK_received", "Exception = ${e.message}")
                    } finally {
                        Log.d("ACK_received", "content_type = ${mqttMessageModel.content_type}")

                        // The status is forced to "sent" only when a content_type is present,
                        // whatever its value.
                        if (mqttMessageModel.content_type != null) {
                            groupChatRepository.updateMessageStatus(messageId, "sent")
                        }
                    }
                }
            } else if (mqttMessageModel.type == "ack") {

                Log.d("MQTT-resend_Akn", "ID = $messageId")
                Log.d("MQTT-resend_Akn", "content_type= ${mqttMessageModel.content_type}")
                Log.d("MQTT-resend_Akn", "type= ${mqttMessageModel.type}")

                // Unlike the message branch, the stored status here is the incoming content_type
                // itself, and it is left unchanged when content_type is null.
                if (messageId != null) {
                    try {
                        groupChatRepository.acknowledgeMessage(messageId)
                    } catch (e: Exception) {
                        Log.d("MQTT-resend_Akn", "Exception = ${e.message}")
                    } finally {
                        mqttMessageModel.content_type?.let { contentType ->
                            groupChatRepository.updateMessageStatus(messageId, contentType)
                        }
                    }
                }
            }
        }

        return Result.success()

    }
}
