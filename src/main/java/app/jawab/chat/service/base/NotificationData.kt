package app.jawab.chat.service.base

import app.jawab.chat.service.notification.models.JMessage

/**
 * What FcmNotificationHandler makes of one payload, by its type: each case is one shared value
 * that carries the parsed message and the title of the notification's action button.
 */
sealed class NotificationData {
    var jMessage: JMessage? = null
    var messageTitle: String? = null

    /** An acknowledgement ("ack"). */
    object AcceptedType : NotificationData()

    object BlockedType : NotificationData()

    /** An invitation to a group ("invitation"). */
    object CancelledType : NotificationData()

    /** A keepalive request ("keepalive"). */
    object DismissedType : NotificationData()

    /** A chat or broadcast message ("message", "broadcast"). */
    object EmptyType : NotificationData()

    /** An online status change ("onlineStatus"). */
    object FailedType : NotificationData()

    /** A community notification ("notification", "reply", "mention", "interaction", "follow"). */
    object GroupedType : NotificationData()

    /** A typing indicator ("typing"). */
    object HiddenType : NotificationData()

    /** Anything else, or a typing payload that does not parse. */
    object IgnoredType : NotificationData()
}
