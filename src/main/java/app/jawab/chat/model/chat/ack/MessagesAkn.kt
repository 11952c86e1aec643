/*
 * Carries one message acknowledgement record through an Android Parcel. writeToParcel writes the
 * fields in a fixed order. The nested Creator, reached through CREATOR, reads them back in that
 * same order. Adding or reordering a field therefore means changing both sides together.
 */
package app.jawab.chat.model.chat.ack

import android.os.Parcel
import android.os.Parcelable

data class MessagesAkn(
    var chat_id: String? = "",
    var sender_id: Int? = 0,
    var receiver_id: Int? = 0,
    var account_sender_id: Int? = 0,
    var account_receiver_id: Int? = 0,
    var content_type: String? = "",
    var type: String? = "",
    var created_at: Long? = 0,
    var message_id: String? = ""
):Parcelable
{
    // Returns 0, meaning the parcel holds no file descriptors.
    override fun describeContents(): Int {
        return 0
    }

    // Nullable numbers are written as a presence flag (1/0) followed by the value when present
    override fun writeToParcel(parcel: Parcel, flags: Int) {
        parcel.writeString(chat_id)
        sender_id?.let { parcel.writeInt(1); parcel.writeInt(it) } ?: parcel.writeInt(0)
        receiver_id?.let { parcel.writeInt(1); parcel.writeInt(it) } ?: parcel.writeInt(0)
        account_sender_id?.let { parcel.writeInt(1); parcel.writeInt(it) } ?: parcel.writeInt(0)
        account_receiver_id?.let { parcel.writeInt(1); parcel.writeInt(it) } ?: parcel.writeInt(0)
        parcel.writeString(content_type)
        parcel.writeString(type)
        // created_at uses the same flag scheme but writes a Long, so the reader must call readLong
        // at this position.
        created_at?.let { parcel.writeInt(1); parcel.writeLong(it) } ?: parcel.writeInt(0)
        parcel.writeString(message_id)
    }

    class Creator : Parcelable.Creator<MessagesAkn> {
        override fun createFromParcel(parcel: Parcel): MessagesAkn {
            // Each conditional reads the presence flag first. A flag of 0 gives null instead of
            // the constructor default of 0, so an absent id comes back as null.
            return MessagesAkn(
                parcel.readString(),
                if (parcel.readInt() != 0) parcel.readInt() else null,
                if (parcel.readInt() != 0) parcel.readInt() else null,
                if (parcel.readInt() != 0) parcel.readInt() else null,
                if (parcel.readInt() != 0) parcel.readInt() else null,
                parcel.readString(),
                parcel.readString(),
                if (parcel.readInt() != 0) parcel.readLong() else null,
                parcel.readString()
            )
        }

        override fun newArray(size: Int): Array<MessagesAkn?> {
            return arrayOfNulls(size)
        }
    }

    companion object {
        @JvmField
        val CREATOR: Parcelable.Creator<MessagesAkn> = Creator()
    }
}
