/*
 * Refreshes the push token and calls the server in the background. It reads the stored token and
 * the Play services status, asks Firebase for the current token, then calls getJawabServicesAPI
 * and returns success without waiting for the token. When the token arrives, TokenCompleteListener
 * saves it under the key doWork reads and sends it to sendUserInfo with the status code.
 */
package app.jawab.chat.workmanager

import android.content.Context
import android.util.Log
import androidx.work.CoroutineWorker
import androidx.work.WorkerParameters
import app.jawab.chat.database.sharedpref.AppPreferences
import app.jawab.chat.repository.CommonRepository
import app.jawab.chat.repository.trends.TrendsRepository
import app.jawab.chat.util.analytics.AnalyticsTracker
import app.jawab.chat.mqtt.MqttManager
import com.google.android.gms.common.GoogleApiAvailability
import com.google.android.gms.tasks.OnCompleteListener
import com.google.android.gms.tasks.Task
import com.google.firebase.messaging.FirebaseMessaging
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.coroutineScope
import kotlinx.coroutines.launch

class JawabServicesWorkManager(
    context: Context,
    workerParams: WorkerParameters,
    private val commonRepository: CommonRepository,
    trendsRepository: TrendsRepository,
    private val appPreferences: AppPreferences,
    jawabEventLogger: AnalyticsTracker,
    mqttManager: MqttManager
) :
    CoroutineWorker(context, workerParams) {

    /**
     * The result is success whenever getJawabServicesAPI returns without throwing, because the
     * token request has no effect on it.
     */
    public override suspend fun doWork(): Result {
        return coroutineScope {
            val pushToken = appPreferences.getString("FCM_TOKEN", "")
            // The raw status code is kept and sent to the server unchanged, not reduced to a
            // yes/no.
            val gpsAvailability = GoogleApiAvailability.getInstance().isGooglePlayServicesAvailable(applicationContext)
            Log.d("TOKEN_FCM", "googlePlayServicesAvailable= $gpsAvailability")
            Log.d("TOKEN_FCM", "T1:::$pushToken")
            val firebaseMessaging = FirebaseMessaging.getInstance()
            // The stored token is captured here, so if the Firebase task fails, that token is
            // still sent.
            firebaseMessaging.token.addOnCompleteListener(TokenCompleteListener(this@coroutineScope, pushToken, gpsAvailability))
            commonRepository.getJawabServicesAPI()
            Result.success()
        }
    }

    // Saves a freshly fetched FCM token and sends it to the server when it is not blank.
    private inner class TokenCompleteListener constructor(
        private val scope: CoroutineScope,
        private var token: String?,
        private val gpsAvailable: Int
    ) : OnCompleteListener<String?> {


        override fun onComplete(task: Task<String?>) {
            if (task.isSuccessful) {
                // A null result becomes an empty string, which skips both the save and the send.
                token = task.result ?: ""
                Log.d("TOKEN_FCM", "T2:::$token")
                if (token.isNullOrEmpty().not()) appPreferences.setString("FCM_TOKEN", token!!)
            }
            // This is also reached after a failed task, with the token read in doWork. A token of
            // only whitespace passes the save check above but is not sent.
            if (token.isNullOrBlank().not()) {
                val currentToken = token!!
                Log.d("TOKEN_FCM", "T3:::$currentToken")
                // A scope of its own: the token may come after doWork has returned and its scope ended.
                CoroutineScope(Dispatchers.IO).launch {
                    commonRepository.sendUserInfo(currentToken, gpsAvailable)
                }
            }
        }
    }
}
