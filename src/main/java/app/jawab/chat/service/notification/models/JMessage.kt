/*
 * Declares the sender and content fields that every notification message subclass must supply.
 */
package app.jawab.chat.service.notification.models

abstract class JMessage {

    abstract val content : String?

    abstract val type : String?

    abstract val sender_id : Int?

    abstract val account_sender_id : Int?

    abstract val account_sender_avatar : String?

    abstract val account_sender_nickname : String?


}
