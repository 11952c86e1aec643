/*
 * Describes one queued outgoing message keyed by message_id, with topic, payload and create_at
 * defaulting to empty or zero.
 */
package app.jawab.chat.database.chat.message

import androidx.room.Entity
import androidx.room.PrimaryKey

@Entity(tableName = "unsent_message_table")
data class UnSentEntity(
    var topic : String? = "",
    var payload : String? = "",
    var create_at : Long = 0,
    @PrimaryKey(autoGenerate = false)
    var message_id : String
)
