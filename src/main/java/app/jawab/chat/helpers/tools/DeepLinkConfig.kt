package app.jawab.chat.helpers.tools

/**
 * The campaign or notification that opened the app, kept until a post screen reports it and
 * clears it. Every field is null when nothing is pending.
 */
object DeepLinkConfig {
    @JvmField var deepLinkValue: String? = null
    @JvmField var campaignId: String? = null
    @JvmField var campaignType: String? = null
    @JvmField var dynamicLink: String? = null
    @JvmField var provider: String? = null
    @JvmField var notificationId: String? = null
    @JvmField var channel: String? = null
    @JvmField var trackingId: String? = null
}
