/*
 * Models the reply to a subscription restore as a wrapper around a nested Result holding a
 * nullable status flag and message. Equality, hashing and string output are written out by hand
 * for both classes.
 */
package app.jawab.chat.model.subscriptions

data class RestoreSubscriptionResponse(
val result: Result? = Result()
) {
override fun equals(other: Any?): Boolean {
    if (this !== other) {
        if (other is RestoreSubscriptionResponse) {
            if (result == other.result) {
                return true
            }
        }
        return false
    }
    return true
}

/**
 * A null result hashes to 0, matching how equals treats two null results as equal.
 */
override fun hashCode(): Int = result?.hashCode() ?: 0

override fun toString(): String {
    val sb = StringBuilder("RestoreSubscriptionResponse(result=")
    sb.append(result)
    sb.append(")")
    return sb.toString()
}

data class Result(
    val status: Boolean? = false,
    val message: String? = "false"
) {
    override fun equals(other: Any?): Boolean {
        if (this !== other) {
            if (other is Result) {
                if (status == other.status && message == other.message) {
                    return true
                }
            }
            return false
        }
        return true
    }

    /**
     * Combines fields as 31 * status hash + message hash, counting null as 0, so an all-null
     * Result hashes to 0.
     */
    override fun hashCode(): Int = 31 * (status?.hashCode() ?: 0) + (message?.hashCode() ?: 0)

    override fun toString(): String = "Result(status=$status, message=$message)"
}
}
