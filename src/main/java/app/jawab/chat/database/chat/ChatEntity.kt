/*
 * Stores one chat per row in the Room table "chat", keyed by id_, and makes the same object
 * Parcelable so it can be passed between Android components. writeToParcel and
 * Creator.createFromParcel must handle the fields in exactly the same order and with the same flag
 * layout. The two sides are linked only by the CREATOR field.
 */
package app.jawab.chat.database.chat

import android.os.Parcel
import android.os.Parcelable
import androidx.room.Entity
import androidx.room.Ignore
import androidx.room.PrimaryKey

@Entity(tableName = "chat")
data class ChatEntity(

    @PrimaryKey
    var id_: String = "",

    var account_id: Int? = 0,

    var last_message_id: String = "",

    var is_group: Boolean? = false,

    var last_seen: Long? = null,

    var un_read_message_count: Int? = 0,

    var is_private: Boolean = false,

    var group_id: Int? = 0,

    var is_left: Boolean? = false,

) : Parcelable {

    /**
     * Room does not store this, and it is not written to the parcel, so any copy rebuilt through
     * CREATOR has true here; as a body property it is also left out of equals, hashCode and copy.
     */
    @Ignore
    var isExist: Boolean = true

    // Each nullable value is preceded by a presence flag (1 = present, 0 = null)
    override fun writeToParcel(parcel: Parcel, flags: Int) {
        parcel.writeString(id_)
        // Example: account_id = 5 writes 1 then 5; null writes only 0, so the reader must test the
        // flag before reading a value.
        account_id?.let { parcel.writeInt(1); parcel.writeInt(it) } ?: parcel.writeInt(0)
        parcel.writeString(last_message_id)
        // Booleans become ints after the flag: true writes 1,1, false writes 1,0, and null writes
        // a single 0.
        is_group?.let { parcel.writeInt(1); parcel.writeInt(if (it) 1 else 0) } ?: parcel.writeInt(0)
        last_seen?.let { parcel.writeInt(1); parcel.writeLong(it) } ?: parcel.writeInt(0)
        un_read_message_count?.let { parcel.writeInt(1); parcel.writeInt(it) } ?: parcel.writeInt(0)
        // is_private is non-null, so it takes one int with no presence flag, and the reader must
        // not expect one.
        parcel.writeInt(if (is_private) 1 else 0)
        group_id?.let { parcel.writeInt(1); parcel.writeInt(it) } ?: parcel.writeInt(0)
        is_left?.let { parcel.writeInt(1); parcel.writeInt(if (it) 1 else 0) } ?: parcel.writeInt(0)
    }

    override fun describeContents(): Int {
        return 0
    }

    class Creator : Parcelable.Creator<ChatEntity> {
        /**
         * Reads in the write order; changing either side alone shifts every later field. The !!
         * relies on writeToParcel having written non-null id_ and last_message_id.
         */
        override fun createFromParcel(parcel: Parcel): ChatEntity {
            return ChatEntity(
                parcel.readString()!!,
                if (parcel.readInt() != 0) parcel.readInt() else null,
                parcel.readString()!!,
                if (parcel.readInt() != 0) parcel.readInt() != 0 else null,
                if (parcel.readInt() != 0) parcel.readLong() else null,
                if (parcel.readInt() != 0) parcel.readInt() else null,
                parcel.readInt() != 0,
                if (parcel.readInt() != 0) parcel.readInt() else null,
                if (parcel.readInt() != 0) parcel.readInt() != 0 else null
            )
        }

        override fun newArray(size: Int): Array<ChatEntity?> {
            return arrayOfNulls(size)
        }
    }

    companion object {
        @JvmField
        val CREATOR: Parcelable.Creator<ChatEntity> = Creator()
    }
}
