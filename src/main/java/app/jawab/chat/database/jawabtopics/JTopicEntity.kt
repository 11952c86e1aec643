/*
 * Room row for the jawab_topics table, keyed by an integer id that the caller must set because
 * Room does not generate it; each text column is nullable and defaults to an empty string.
 */
package app.jawab.chat.database.jawabtopics

import androidx.room.ColumnInfo
import androidx.room.Entity
import androidx.room.PrimaryKey

@Entity(tableName = "jawab_topics")
data class JTopicEntity(
        @PrimaryKey
        @ColumnInfo(name = "id")
        var id: Int = 0,

        @ColumnInfo(name = "avatar")
        var avatar: String? = "",

        @ColumnInfo(name = "description")
        var description: String? = "",

        @ColumnInfo(name = "ref_id")
        var ref_id: String? = "",

        @ColumnInfo(name = "title")
        var title: String? = ""
)
