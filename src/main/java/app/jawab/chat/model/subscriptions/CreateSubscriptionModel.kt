/*
 * Subscription record with snake_case property names; every field is nullable, defaulting to an
 * empty string or zero.
 */
package app.jawab.chat.model.subscriptions

data class CreateSubscriptionModel(
    val created_at: String? = "",
    val device_info: String? = "",
    val expired_at: String? = "",
    val id: Int? = 0,
    val os: String? = "",
    val product_id: String? = "",
    val purchased_at: String? = "",
    val transaction_id: String? = "",
    val updated_at: String? = "",
    val user_id: Int? = 0
)
