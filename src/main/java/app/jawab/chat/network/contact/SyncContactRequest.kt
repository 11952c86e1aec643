/*
 * Wraps the nullable contact list sent as the sync request body.
 */
package app.jawab.chat.network.contact

import app.jawab.chat.database.contact.ContactEntity

data class SyncContactRequest(val contacts: ArrayList<ContactEntity>?)
