/*
 * Reads device contacts that have phone numbers into ContactEntity rows, drops those already
 * stored locally unless this is a retry, and wraps the rest in a sync request. syncContacts drives
 * the flow: it builds the request, sends it to the server, and for each returned item records the
 * friend link and creates or refreshes the cached account. It then stores the sent contacts
 * locally. Any exception during sending or storing wipes all stored contacts.
 * removeUnsyncedContacts sits between reading and sending and relies on ContactEntity equality to
 * match stored rows.
 */
package app.jawab.chat.repository

import android.content.ContentResolver
import android.content.Context
import android.database.Cursor
import android.provider.ContactsContract
import app.jawab.chat.database.account.AccountCacheMapper
import app.jawab.chat.database.account.AccountDAO
import app.jawab.chat.database.contact.ContactDAO
import app.jawab.chat.database.contact.ContactEntity
import app.jawab.chat.database.friend.FriendAccountDAO
import app.jawab.chat.database.friend.FriendAccountEntity
import app.jawab.chat.network.contact.ContactsApiService
import app.jawab.chat.network.contact.SyncContactRequest
import app.jawab.chat.network.contact.SyncContactResponse

/**
 * Combines the contacts provider, the contacts API and the local contact, account and friend-link
 * tables; contactDAO is public while the other dependencies are private.
 */
class ContactsRepository(
    private val contactsApiService: ContactsApiService,
    val contactDAO: ContactDAO,
    private val accountCacheMapper: AccountCacheMapper,
    private val accountDAO: AccountDAO,
    private val friendAccountDAO: FriendAccountDAO
) {
    /**
     * Returns null when the context is null, the query yields no cursor, no contact has a usable
     * number, or every contact was filtered out.
     */
    suspend fun getContactsRequest(context: Context?, accountId: Int, isRetry: Boolean): SyncContactRequest? {
        val list = ArrayList<ContactEntity>()
        val cr: ContentResolver? = context?.contentResolver
        val cur: Cursor? = cr?.query(
            ContactsContract.Contacts.CONTENT_URI,
            null, null, null, null
        )
        // Elvis binds tighter than the comparison here, so a null cursor counts as zero rows and
        // the loop is skipped.
        if (cur?.count ?: 0 > 0) {
            while (cur?.moveToNext() == true) {
                val id = cur.getString(
                    cur.getColumnIndex(ContactsContract.Contacts._ID)
                )
                if (cur.getInt(
                        cur.getColumnIndex(
                            ContactsContract.Contacts.HAS_PHONE_NUMBER
                        )
                    ) > 0
                ) {
                    // Runs one extra query per contact with a phone number, fetching only the
                    // phone rows whose contact id matches.
                    val pCur: Cursor? = context?.contentResolver?.query(
                        ContactsContract.CommonDataKinds.Phone.CONTENT_URI,
                        null,
                        ContactsContract.CommonDataKinds.Phone.CONTACT_ID + " = ?",
                        arrayOf(id),
                        null
                    )

                    // A non-numeric id keeps -1, which the check below rejects, so that contact is
                    // never added.
                    var contactId = -1
                    try {
                        contactId = id.toInt()
                    } catch (ignored: Exception) {
                    }

                    var newContactEntity: ContactEntity? = null

                    // Each valid phone row replaces newContactEntity, so only the last number
                    // survives; a contact with numbers A then B yields one entity holding B.
                    while (pCur!!.moveToNext()) {
                        val name0: String? = cur.getString(
                            cur.getColumnIndex(
                                ContactsContract.Contacts.DISPLAY_NAME
                            )
                        )
                        val phoneNo: String? = pCur.getString(
                            pCur.getColumnIndex(
                                ContactsContract.CommonDataKinds.Phone.NUMBER
                            )
                        )
                        val desc: String? = pCur.getString(
                            pCur.getColumnIndex(
                                ContactsContract.CommonDataKinds.Phone.DATA_VERSION
                            )
                        )
                        val dirty: String? = pCur.getString(
                            pCur.getColumnIndex(ContactsContract.RawContacts.DIRTY)
                        )
                        val version: String? = pCur.getString(
                            pCur.getColumnIndex(ContactsContract.RawContacts.VERSION)
                        )
                        val phone: String? = pCur.getString(
                            pCur.getColumnIndex(
                                ContactsContract.RawContacts.SOURCE_ID
                            )
                        )

                        if (contactId > 0 && phoneNo != null && name0 != null) {
                            newContactEntity = ContactEntity(
                                contactId,
                                phoneNo,
                                name0,
                                null,
                                accountId
                            )
                        }
                    }
                    pCur.close()
                    // Adds at most one entity per device contact.
                    newContactEntity?.let { list?.add(it) }
                }
            }
        }
        cur?.close()
        var contacts = removeUnsyncedContacts(list, isRetry)

        // An empty list also gives null, so syncContacts makes no network call.
        return if (!contacts.isNullOrEmpty()) SyncContactRequest(contacts) else null
    }

    suspend fun syncContacts(
        context: Context?,
        accountId: Int,
        isRetry: Boolean
    ){

        // When no request is built, nothing is sent and nothing in the database changes.
        getContactsRequest(context, accountId, isRetry)?.let {
            try {
                val response: SyncContactResponse = contactsApiService.syncContacts(it)
                if (response.result.data != null)
                    response.result.data.forEach { syncContactResponse ->
                        // insert friendAccount
                        if (syncContactResponse?.account_id != null && syncContactResponse.account_id != syncContactResponse.friend?.id) {
                            val friendAccountEntity = syncContactResponse.friend?.let { friend ->
                                FriendAccountEntity(
                                    friend.id,
                                    syncContactResponse.account_id
                                )
                            }

                            val accountEntity = syncContactResponse.friend?.let { accountCacheMapper.mapToEntity(it) }
                            if(accountEntity != null && friendAccountEntity != null) {
                                // Looks up an existing link for this friend and account so the
                                // insert below runs only when it is absent, avoiding duplicate
                                // links.
                                val friendAcc = syncContactResponse.account_id?.let { accountId ->
                                    friendAccountDAO.getFriendAccount(
                                        friendAccountEntity.account_id,
                                        accountId
                                    )
                                }

                                if (friendAcc == null)
                                    friendAccountDAO.insert(friendAccountEntity)
                                val acc = accountDAO.getAccountById(accountEntity.id)
                                // An unknown account is inserted only when it has a nickname.
                                if (acc == null) {
                                    accountEntity.nickname?.let { accountDAO.insert(accountEntity) }
                                } else {
                                    val eqNickname = accountEntity.nickname == acc.nickname
                                    val eqAvatar =
                                        accountEntity.avatar?.original == acc.avatar?.original

                                    // Updates only when the nickname or original avatar differs; a
                                    // missing avatar or slug is saved as an empty string.
                                    if (!eqNickname || !eqAvatar)
                                        accountEntity.nickname?.let { nickname ->
                                            accountDAO.updateAccount(
                                                accountEntity.id,
                                                nickname,
                                                accountEntity.avatar?.original ?: "",
                                                accountEntity.slug ?: ""
                                            )
                                        }
                                }
                            }
                        }
                        // it refers to the outer request, not the response item, so the sent
                        // contacts are stored once for each item in the response.
                        it.contacts?.let { contacts -> contactDAO.addAllContacts(contacts) }
                    }
            } catch (e: Exception) {
                // Clearing stored contacts means the next non-retry run filters nothing out, so
                // every device contact is sent again.
                contactDAO.deleteAllContacts()
            }
        }
    }

    /**
     * With isRetry true, or with no stored contacts, the list comes back unchanged. Otherwise
     * every entry equal to a stored ContactEntity is removed. If the DAO result is not an
     * ArrayList, the safe cast yields null and nothing is removed.
     */
    private suspend fun removeUnsyncedContacts(contacts: ArrayList<ContactEntity>, isRetry: Boolean) : ArrayList<ContactEntity> {
        val synced = contactDAO.getAllContacts() as? ArrayList<ContactEntity>
        if (!synced.isNullOrEmpty() && !isRetry) {
            contacts.removeAll(synced)
        }
        return contacts
    }

}
