/*
 * A Room row for one contact, tied to an account by account_id; names default to empty.
 */
package app.jawab.chat.database.contact

import androidx.room.Entity
import androidx.room.PrimaryKey
import app.jawab.chat.utils.Constant

@Entity(tableName = Constant.TBL_CONTACT)
data class ContactEntity(
    @PrimaryKey(autoGenerate = true)
    var id: Int,
    var phone: String,
    var first_name: String? = "",
    var last_name: String? = "",
    var account_id: Int,
)
