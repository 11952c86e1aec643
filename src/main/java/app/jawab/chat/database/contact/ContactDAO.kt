/*
 * Room queries for the contacts table: find one contact by phone within an account, read all
 * contacts, clear the table, or insert a batch.
 */
package app.jawab.chat.database.contact

import androidx.room.Dao
import androidx.room.Insert
import androidx.room.OnConflictStrategy
import androidx.room.Query
import app.jawab.chat.utils.Constant

@Dao
interface ContactDAO {

    @Query("SELECT * FROM ${Constant.TBL_CONTACT} WHERE phone = :phone AND account_id = :accountId LIMIT 1")
    suspend fun getContactByPhone(phone: String, accountId: Int): ContactEntity?

    @Query("SELECT * FROM ${Constant.TBL_CONTACT}")
    suspend fun getAllContacts(): List<ContactEntity>

    @Query("DELETE FROM ${Constant.TBL_CONTACT}")
    suspend fun deleteAllContacts()

    /**
     * Entries inserted with id 0 get a generated id; an existing id replaces that row.
     */
    @Insert(onConflict = OnConflictStrategy.REPLACE)
    suspend fun addAllContacts(contacts: ArrayList<ContactEntity>)
}
