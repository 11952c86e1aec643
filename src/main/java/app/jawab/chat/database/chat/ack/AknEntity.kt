/*
 * Room row for one member's acknowledgement of a message, which can also be passed between Android
 * components as a Parcelable.
 */
package app.jawab.chat.database.chat.ack

import android.os.Parcel
import android.os.Parcelable
import androidx.room.Entity
import androidx.room.PrimaryKey

@Entity(tableName = "jawab_message_aknowledgement")
data class AknEntity(
    var message_id: String = "",
    var delivery_date: Long? = 0,
    var read_date: Long? = 0,
    @PrimaryKey
    var member_id: Int = 0
) : Parcelable {
    /**
     * Reads the fields in the exact order writeToParcel writes them. Each nullable date is
     * preceded by an int flag, and a flag of 0 means no long was written, so none is read. A null
     * message_id string fails the !! check.
     */
    constructor(parcel: Parcel) : this(
        parcel.readString()!!,
        if (parcel.readInt() != 0) parcel.readLong() else null,
        if (parcel.readInt() != 0) parcel.readLong() else null,
        parcel.readInt())

    override fun writeToParcel(parcel: Parcel, flags: Int) {
        parcel.writeString(message_id)
        if (delivery_date != null) {
            parcel.writeInt(1)
            parcel.writeLong(delivery_date!!)
        } else {
            parcel.writeInt(0)
        }
        if (read_date != null) {
            parcel.writeInt(1)
            parcel.writeLong(read_date!!)
        } else {
            parcel.writeInt(0)
        }
        parcel.writeInt(member_id)
    }

    override fun describeContents(): Int = 0

    /**
     * Creator that Android uses to rebuild entities through the parcel constructor.
     */
    companion object CREATOR : Parcelable.Creator<AknEntity> {
        override fun createFromParcel(parcel: Parcel): AknEntity {
            return AknEntity(parcel)
        }

        override fun newArray(size: Int): Array<AknEntity?> {
            return arrayOfNulls(size)
        }
    }
}
