package app.jawab.chat.service.base

import app.jawab.chat.service.notification.NotificationDismissBroadCast

/**
 * Implemented by the application component: fills the dismiss receiver's injected fields.
 */
interface NotificationDismisser {
    fun injectNotificationDismissBroadCast(notificationDismissBroadCast: NotificationDismissBroadCast)
}
