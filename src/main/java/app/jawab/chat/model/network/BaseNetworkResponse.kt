/*
 * Base for response models; each subclass must supply a nullable message.
 */
package app.jawab.chat.model.network

abstract class BaseNetworkResponse {
    abstract val message : String?
}
