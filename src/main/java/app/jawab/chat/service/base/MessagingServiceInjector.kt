package app.jawab.chat.service.base

import app.jawab.chat.service.notification.JawabMessagingService

/**
 * Implemented by the service component: fills the messaging service's injected fields.
 */
interface MessagingServiceInjector {
    fun injectMessagingService(jawabMessagingService: JawabMessagingService)
}
