/*
 * Mutable purchase record; only the payload is nullable, defaulting to an empty string.
 */
package app.jawab.chat.model.subscriptions

data class PurchaseRestoreObj(
    var productId: String, var purchaseToken: String, var purchaseTime: Long, var developerPayload : String?=""
)
