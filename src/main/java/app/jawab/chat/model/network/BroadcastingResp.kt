/*
 * Carries a nullable user_id and account_id, both defaulting to zero.
 */
package app.jawab.chat.model.network

data class BroadcastingResp(
    val user_id: Int? = 0,
    val account_id:Int?=0
)
