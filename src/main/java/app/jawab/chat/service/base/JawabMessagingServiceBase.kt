package app.jawab.chat.service.base

import androidx.annotation.CallSuper
import app.jawab.chat.service.notification.JawabMessagingService
import com.google.firebase.messaging.FirebaseMessagingService
import dagger.hilt.android.internal.managers.ServiceComponentManager
import dagger.hilt.internal.GeneratedComponentManager

/**
 * The messaging service's injecting base: on onCreate, before anything else runs, the service
 * component built for this service injects JawabMessagingService's fields.
 */
abstract class JawabMessagingServiceBase : FirebaseMessagingService(), GeneratedComponentManager<Any> {
    private val componentManager: ServiceComponentManager by lazy { ServiceComponentManager(this) }
    private var injected = false

    @CallSuper
    override fun onCreate() {
        inject()
        super.onCreate()
    }

    override fun generatedComponent(): Any = componentManager.generatedComponent()

    protected fun inject() {
        if (!injected) {
            injected = true
            (generatedComponent() as MessagingServiceInjector).injectMessagingService(this as JawabMessagingService)
        }
    }
}
