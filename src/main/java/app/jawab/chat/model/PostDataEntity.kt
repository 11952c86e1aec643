package app.jawab.chat.model

/**
 * Unlike PostData.account_id, accountId is a String defaulting to "trends".
 */
data class PostDataEntity(
    val id: Int,
    var accountId: String = "trends",
    val postvalue: String
)
