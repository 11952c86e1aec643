package app.jawab.chat.utils

/**
 * Table names shared by the Room entities and the DAO queries that name them, and the hosts the
 * app talks to. The REST base URL and the MQTT broker URL point at this machine by default and are
 * read on every use, so the system properties jawab.baseUrl and jawab.brokerUrl can point them at
 * other ports.
 */
object Constant {
    /** The address-book contacts of each account (ContactEntity). */
    const val TBL_CONTACT = "contacts"

    /** The friends of each account: accounts joined with their friend_account links (Friend). */
    const val TBL_FRIENDS = "friends"

    @JvmStatic
    val BASE_URL: String
        get() = System.getProperty("jawab.baseUrl", "http://127.0.0.1:18080/")

    @JvmStatic
    val BROKER_URL: String
        get() = System.getProperty("jawab.brokerUrl", "tcp://127.0.0.1:11883")
}
