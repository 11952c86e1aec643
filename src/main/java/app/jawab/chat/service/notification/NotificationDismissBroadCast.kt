/*
 * Handles the broadcast sent when a notification is dismissed. It reads the notification's ids and
 * campaign details from the intent extras and stores the campaign fields on ChatSessionState. It
 * then reports the dismissal to AnalyticsTracker and deletes the matching stored notification rows
 * through NotificationRepository on a background coroutine. super.onReceive runs before any
 * injected field is touched.
 */
package app.jawab.chat.service.notification

import android.content.Context
import android.content.Intent
import app.chat.repository.notification.NotificationRepository
import app.jawab.chat.service.base.DismissBroadcastReceiverBase
import app.jawab.chat.util.analytics.AnalyticsTracker
import app.post.links.ChatSessionState
import javax.inject.Inject
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch

class NotificationDismissBroadCast : DismissBroadcastReceiverBase() {

    @Inject
    lateinit var repository: NotificationRepository

    @Inject
    lateinit var jawabEventLogger: AnalyticsTracker

    override fun onReceive(context: Context?, intent: Intent?) {

        super.onReceive(context, intent)

        // The two int ids are null only when the intent itself is null. A missing extra reads as
        // 0, and that 0 is still passed to the delete calls below.
        val notificaitonViewID = intent?.getIntExtra("notificaitonViewID", 0)
        val notificaiton_notificationViewID =
            intent?.getStringExtra("notificaiton_notificationViewID")
        val notificaitonGroupViewID = intent?.getIntExtra("notificaitonGroupViewID", 0)

        // These values go into the shared ChatSessionState, so they replace whatever an earlier
        // notification left there, and become null when the extra is absent.
        ChatSessionState.campaignId = intent?.extras?.getString("campaignId")
        ChatSessionState.campaignType = intent?.extras?.getString("campaignType")
        ChatSessionState.notificationId = intent?.extras?.getString("notificationId")
        ChatSessionState.provider = intent?.extras?.getString("provider")
        val senderId = intent?.extras?.getString("sender_id")
        val interaction = intent?.extras?.getString("interaction")
        val notificationType = intent?.extras?.getString("notification_type")


        jawabEventLogger.trackNotificationDismiss(
            provider = ChatSessionState.provider,
            notificationType = notificationType,
            senderId = senderId,
            screenName = null,
            notificationError= null,
            campaignId = ChatSessionState.campaignId,
            campaignType = ChatSessionState.campaignType,
            notificationId = ChatSessionState.notificationId,
            interaction = interaction
        )

        // The deletions run on the IO dispatcher and may finish after onReceive has returned. Each
        // of the three deletes runs on its own, so one intent can clear rows by notification id,
        // by row id and by account sender id.
        CoroutineScope(Dispatchers.IO).launch {
            if (notificaiton_notificationViewID != null) {
                repository.notificationDAO.deleteByNotificationID(
                    notificaiton_notificationViewID
                )
            }
            if (notificaitonViewID != null) {
                repository.notificationDAO.deleteByID(
                    notificaitonViewID
                )
            }
            if (notificaitonGroupViewID != null) {
                repository.notificationDAO.deleteByAccountSenderID(
                    notificaitonGroupViewID
                )
            }
        }

    }

}
