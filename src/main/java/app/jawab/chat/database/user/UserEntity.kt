/*
 * Defines the row stored in the Users table: id is a primary key the caller must supply, and every
 * other column is nullable, defaulting to an empty string or zero.
 */
package app.jawab.chat.database.user

import androidx.room.Entity
import androidx.room.PrimaryKey

@Entity(tableName = "Users")
data class UserEntity (
    @PrimaryKey(autoGenerate = false)
    var id: Int,
    var name : String? = "",
    var email: String? = "",
    var phone: String? = "",
    var phone_country: String? = "",
    var uuid: String? = "",
    var profile_image: String? = "",
    var last_login_at: String? = "",
    var mqtt_pass: String? = "",
    var is_anonymous: Int? = 0,
)
