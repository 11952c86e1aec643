/*
 * Holds a reply whose nested Result fields default to zero when not supplied.
 */
package app.jawab.chat.model.network

data class SMSTokenNetworkModel(
    val result: Result?,
    override val message: String?
): BaseNetworkResponse()
{
    data class Result(
        val duration: Long? = 0,
        val attempt: Int? = 0
    )
}
