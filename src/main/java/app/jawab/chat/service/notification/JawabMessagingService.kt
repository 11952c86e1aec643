/*
 * Receives Firebase Cloud Messaging pushes and new registration tokens for the app. A message that
 * carries a data payload is handed to the injected FcmNotificationHandler. A message with only a
 * notification part is shown directly as a system notification that opens HomeActivity when
 * tapped. New tokens are saved in AppPreferences. Both injected fields must be set before either
 * callback runs.
 */
package app.jawab.chat.service.notification

import android.app.Notification
import android.app.NotificationChannel
import android.app.NotificationManager
import android.app.PendingIntent
import android.content.Intent
import android.media.RingtoneManager
import android.os.Build
import android.util.Log
import androidx.core.app.NotificationCompat
import androidx.core.content.ContextCompat
import app.jawab.chat.R
import app.jawab.chat.database.sharedpref.AppPreferences
import app.jawab.chat.service.base.FcmNotificationHandler
import app.jawab.chat.service.base.JawabMessagingServiceBase
import app.jawab.chat.ui.base.HomeActivity
import com.google.firebase.messaging.RemoteMessage
import javax.inject.Inject

class JawabMessagingService() : JawabMessagingServiceBase() {
    @Inject
    lateinit var appPreferences:  AppPreferences
    @Inject
    lateinit var fcmNotificationHandler:  FcmNotificationHandler

    /**
     * Data takes precedence: if a message has both a data map and a notification part, only the
     * data branch runs, and the notification part is not shown here.
     */
    override fun onMessageReceived(remoteMessage: RemoteMessage) {
        Log.d("Notif-FCM", "ABCDEFG")
        Log.d("Notif-FCM", "emoteMessage is null = ${remoteMessage == null}")
        Log.d("Notif-FCM", "emoteMessage.data.isNotEmpty() = ${remoteMessage.data.isNotEmpty()}")
        Log.d("Notif-FCM", "fcmNotificationHandler isNull = ${fcmNotificationHandler == null}")
        if (remoteMessage.data.isNotEmpty()) {
            Log.d("Notif-FCM", remoteMessage.data.toString())
            // The map must be assigned before handleNotification runs, because that call itself
            // receives only a source label and two nulls.
            fcmNotificationHandler.payloadMap = remoteMessage.data
            fcmNotificationHandler.handleNotification("FCM", null, null)

        } else if (remoteMessage.notification != null) {
            Log.d("Notif-FCM", "FCM Message Notification Body: " + remoteMessage.notification?.body)

            val intent = Intent(this, HomeActivity::class.java)

            intent.addFlags(
                Intent.FLAG_ACTIVITY_CLEAR_TOP
            )
            // FLAG_ONE_SHOT lets the intent be sent only once, and FLAG_IMMUTABLE stops the system
            // from filling in the intent's extras.
            val pendingIntent =
                PendingIntent.getActivity(
                    this, 0 /* Request code */, intent,
                    PendingIntent.FLAG_ONE_SHOT or PendingIntent.FLAG_IMMUTABLE
                )

            val channelId = getString(R.string.default_notification_channel_id)

            val defaultSoundUri = RingtoneManager.getDefaultUri(RingtoneManager.TYPE_NOTIFICATION)
            val notificationBuilder = NotificationCompat.Builder(this, channelId).apply {

                setSmallIcon(R.drawable.ic_notification)
                // this is the priority for heads-up notification
                priority = NotificationCompat.PRIORITY_HIGH
                setDefaults(Notification.DEFAULT_VIBRATE or Notification.DEFAULT_LIGHTS)

                setColor(ContextCompat.getColor(this@JawabMessagingService, R.color.white))
                setColorized(true)

                setAutoCancel(true)
                // Uses the app name when the push has no title, and an empty string when it has no
                // body.
                setContentTitle(remoteMessage.notification?.title ?: getString(R.string.app_name))
                setContentText(remoteMessage.notification?.body ?: "")
                setSound(defaultSoundUri)
                setContentIntent(pendingIntent)
            }

            val notificationManager =
                getSystemService(NOTIFICATION_SERVICE) as NotificationManager

            // Since android Oreo notification channel is needed.
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
                // On Android 8 and later, the channel's IMPORTANCE_DEFAULT, not the builder's
                // priority, decides how the notification alerts. Creating a channel whose id
                // already exists does not change that channel's importance.
                val channel = NotificationChannel(
                    channelId,
                    "Jawab",
                    NotificationManager.IMPORTANCE_DEFAULT
                )
                notificationManager.createNotificationChannel(channel)
            }
            // Every notification-only push uses id 0, so each one replaces the one shown before
            // instead of stacking.
            notificationManager.notify(0 /* ID of notification */, notificationBuilder.build())

        }
    }

    /**
     * Overwrites the value stored under the FCM_TOKEN key each time Firebase issues a new token.
     */
    override fun onNewToken(token: String) {
        appPreferences.setString(
            "FCM_TOKEN",
            token
        )
    }
}
