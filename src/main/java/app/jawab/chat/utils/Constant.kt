package app.jawab.chat.utils

/**
 * Table names shared by the Room entities and the DAO queries that name them.
 */
object Constant {
    /** The address-book contacts of each account (ContactEntity). */
    const val TBL_CONTACT = "contacts"

    /** The friends of each account: accounts joined with their friend_account links (Friend). */
    const val TBL_FRIENDS = "friends"
}
