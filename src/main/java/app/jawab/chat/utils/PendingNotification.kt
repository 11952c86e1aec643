package app.jawab.chat.utils

/**
 * The notification whose tap opened the app, kept until a screen reports the open and clears it.
 * Every field is null when nothing is pending.
 */
object PendingNotification {
    @JvmField var notificationId: String? = null
    @JvmField var campaignId: String? = null
    @JvmField var messageId: String? = null
    @JvmField var title: String? = null
    @JvmField var body: String? = null
    @JvmField var link: String? = null
    @JvmField var imageUrl: String? = null
    @JvmField var type: String? = null
}
