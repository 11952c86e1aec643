/*
 * Posts a contact list to the syncing endpoint and suspends until the reply is parsed.
 */
package app.jawab.chat.network.contact

import retrofit2.http.Body
import retrofit2.http.POST

interface ContactsApiService {
    @POST("contact/syncing")
    suspend fun syncContacts(@Body syncModel: SyncContactRequest): SyncContactResponse
}
