/*
 * Opens the MQTT connection from WorkManager, passing the IN_BACKGROUND input flag (false when
 * absent) to MqttManager.connect.
 */
package app.jawab.chat.workmanager

import android.content.Context
import androidx.work.CoroutineWorker
import androidx.work.WorkerParameters
import app.jawab.chat.mqtt.MqttManager
import timber.log.Timber

class MqttConnectionWorkManager(
    context: Context,
    workerParams: WorkerParameters,
    private val mqttManager: MqttManager
) : CoroutineWorker(context, workerParams) {

    override suspend fun doWork(): Result {
        return try {
            Timber.d("MqttConnectionWorkManager -> doWork()")
            val isBackground = inputData.getBoolean("IN_BACKGROUND", false)
            mqttManager.connect(isBackground)
            Result.success()
        } catch (e: Exception) {
            Timber.e("MqttConnectionWorkManager failure -> ${e.message}")
            Result.failure()
        }
    }
}
