package app.post.links

/**
 * What the current session came from: the chat, campaign, broadcast or notification that opened
 * it. Notification and deep-link handlers set these values, the chat screen and the analytics
 * tracker read them (AnalyticsTracker.logEvent adds service_id, notification_id, chat_id and
 * broadcast_id from here when an event has none), and ChatFragment clears them once used.
 */
object ChatSessionState {
    @JvmField var campaignId: String? = null
    @JvmField var campaignType: String? = null
    @JvmField var notificationId: String? = null
    @JvmField var provider: String? = null
    @JvmField var serviceId: String? = null
    @JvmField var chatId: String? = null
    @JvmField var broadcastId: String? = null
    @JvmField var topic: String? = null
    @JvmField var senderId: String? = null
    @JvmField var senderUserId: String? = null
    @JvmField var type: String? = null
    @JvmField var title: String? = null
    @JvmField var body: String? = null
    @JvmField var imageUrl: String? = null
}
