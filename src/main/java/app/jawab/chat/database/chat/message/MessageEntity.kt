/*
 * Holds one chat message as a Room row that can also be passed through an Android Parcel.
 * writeToParcel writes the fields in constructor order, and createFromParcel reads them back by
 * position straight into the constructor, so both lists must stay in step. Strings go through
 * writeString, which carries null by itself. Nullable Int, Long and Boolean fields each take an
 * extra flag before the value.
 */
package app.jawab.chat.database.chat.message

import android.os.Parcel
import android.os.Parcelable
import androidx.room.Entity
import androidx.room.PrimaryKey

@Entity(tableName = "message_table")
data class MessageEntity(
    @PrimaryKey() var id: String = "",
    var parent_id: Int?=0,
    var chat_id : String? = "",
    var chat_member_id: Int?=0,
    var type : String? = "",
    var contentType : String? = "",
    var content : String? = "",
    var create_at : Long? = null,
    var insert_at : Long? = null,
    var update_at: Long? = null,
    var deleted_at: Long? = null,
    var is_private : Boolean? = false,
    var is_read : Boolean? = false,
    var status : String? =null,
    var payload : String? =null,
    var is_forwarded : Boolean? =false,
    var parent_message_id :String? = null,

    ) : Parcelable {

    // Nullable values are written as a presence flag (1/0) followed by the value when present.
    override fun writeToParcel(parcel: Parcel, flags: Int) {
        // id is non-null, so the matching readString in createFromParcel can safely be asserted
        // with !!.
        parcel.writeString(id)
        parent_id?.let { parcel.writeInt(1); parcel.writeInt(it) } ?: parcel.writeInt(0)
        parcel.writeString(chat_id)
        chat_member_id?.let { parcel.writeInt(1); parcel.writeInt(it) } ?: parcel.writeInt(0)
        parcel.writeString(type)
        parcel.writeString(contentType)
        parcel.writeString(content)
        create_at?.let { parcel.writeInt(1); parcel.writeLong(it) } ?: parcel.writeInt(0)
        insert_at?.let { parcel.writeInt(1); parcel.writeLong(it) } ?: parcel.writeInt(0)
        update_at?.let { parcel.writeInt(1); parcel.writeLong(it) } ?: parcel.writeInt(0)
        deleted_at?.let { parcel.writeInt(1); parcel.writeLong(it) } ?: parcel.writeInt(0)
        // Booleans become ints. true writes 1 then 1, false writes 1 then 0, and null writes a
        // single 0, which the reader turns back into null.
        is_private?.let { parcel.writeInt(1); parcel.writeInt(if (it) 1 else 0) } ?: parcel.writeInt(0)
        is_read?.let { parcel.writeInt(1); parcel.writeInt(if (it) 1 else 0) } ?: parcel.writeInt(0)
        parcel.writeString(status)
        parcel.writeString(payload)
        is_forwarded?.let { parcel.writeInt(1); parcel.writeInt(if (it) 1 else 0) } ?: parcel.writeInt(0)
        parcel.writeString(parent_message_id)
    }

    /**
     * Zero declares that the parcel holds no file descriptors.
     */
    override fun describeContents(): Int {
        return 0
    }

    /**
     * The companion must be named CREATOR, because Parcelable lookup finds the creator through
     * that static field.
     */
    companion object CREATOR : Parcelable.Creator<MessageEntity> {
        override fun createFromParcel(parcel: Parcel): MessageEntity {
            // Arguments are positional. A field added to the class needs its write and its read at
            // the same slot, or every later value is read from the wrong offset.
            return MessageEntity(
                parcel.readString()!!,
                if (parcel.readInt() != 0) parcel.readInt() else null,
                parcel.readString(),
                if (parcel.readInt() != 0) parcel.readInt() else null,
                parcel.readString(),
                parcel.readString(),
                parcel.readString(),
                if (parcel.readInt() != 0) parcel.readLong() else null,
                if (parcel.readInt() != 0) parcel.readLong() else null,
                if (parcel.readInt() != 0) parcel.readLong() else null,
                if (parcel.readInt() != 0) parcel.readLong() else null,
                if (parcel.readInt() != 0) parcel.readInt() != 0 else null,
                if (parcel.readInt() != 0) parcel.readInt() != 0 else null,
                parcel.readString(),
                parcel.readString(),
                if (parcel.readInt() != 0) parcel.readInt() != 0 else null,
                parcel.readString(),
            )
        }

        /**
         * Gives the Parcel framework a null-filled array of the requested size for typed-array
         * reads.
         */
        override fun newArray(size: Int): Array<MessageEntity?> {
            return arrayOfNulls(size)
        }
    }
}
