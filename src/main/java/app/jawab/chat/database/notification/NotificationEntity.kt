/*
 * A Room row for the notifications table that can also travel through an Android Parcel.
 * writeToParcel and Creator.createFromParcel form a pair that must read and write the fields in
 * exactly the same order, because a Parcel has no field names. The nullable numbers each take an
 * extra int flag. CREATOR exposes one shared Creator for the platform to find.
 */
package app.jawab.chat.database.notification

import android.os.Parcel
import android.os.Parcelable
import androidx.room.ColumnInfo
import androidx.room.Entity
import androidx.room.PrimaryKey

/**
 * An id of null lets Room generate the primary key when the row is inserted.
 */
@Entity(tableName = "notifications")
data class NotificationEntity(
    // Three columns carry the names that NotificationDAO's queries use for them.
    @ColumnInfo(name = "_id")
    @PrimaryKey(autoGenerate = true) var id: Int? = null,
    @ColumnInfo(name = "messageId")
    var notificationID: String = "",
    var senderId: Int? = null,
    @ColumnInfo(name = "account_senderId")
    var accountSenderId: Int? = null,
    var timeDelivered: Long? = 0,
    var messageContent: String = "",
    var contentType: String = "",
    var chatName: String = "",
    var senderName: String = "",
    var deepllink: String = "",
    var avatar: String = "",
    var chat_id: String = ""
) : Parcelable
{
    // Returns 0 because the contents hold no file descriptors.
    override fun describeContents(): Int {
        return 0
    }
    override fun writeToParcel(parcel: Parcel, flags: Int) {
        with(parcel) {
            // Nullable numbers are written as a presence flag followed by the value
            id?.let { writeInt(1); writeInt(it) } ?: writeInt(0)
            writeString(notificationID)
            senderId?.let { writeInt(1); writeInt(it) } ?: writeInt(0)
            accountSenderId?.let { writeInt(1); writeInt(it) } ?: writeInt(0)
            // timeDelivered defaults to 0 rather than null, so a default entity writes flag 1
            // followed by 0L.
            timeDelivered?.let { writeInt(1); writeLong(it) } ?: writeInt(0)
            // The strings are written without a flag because the properties are non-null, and the
            // reader asserts non-null on each one.
            writeString(messageContent)
            writeString(contentType)
            writeString(chatName)
            writeString(senderName)
            writeString(deepllink)
            writeString(avatar)
            writeString(chat_id)
        }
    }
    class Creator : Parcelable.Creator<NotificationEntity> {
        override fun createFromParcel(source: Parcel?): NotificationEntity {
            // The reads mirror writeToParcel step by step. For example, a null id was written as a
            // single 0, so the first readInt gives 0, no value is read, and the next read is the
            // notificationID string.
            return NotificationEntity(
                id = if (source!!.readInt() != 0) source.readInt() else null,
                notificationID = source.readString()!!,
                senderId = if (source.readInt() != 0) source.readInt() else null,
                accountSenderId = if (source.readInt() != 0) source.readInt() else null,
                timeDelivered = if (source.readInt() != 0) source.readLong() else null,
                messageContent = source.readString()!!,
                contentType = source.readString()!!,
                chatName = source.readString()!!,
                senderName = source.readString()!!,
                deepllink = source.readString()!!,
                avatar = source.readString()!!,
                chat_id = source.readString()!!
            )
        }
        override fun newArray(size: Int): Array<NotificationEntity?> {
            return arrayOfNulls(size)
        }
    }
    companion object {
        @JvmField
        val CREATOR: Parcelable.Creator<NotificationEntity> = Creator()
    }
}
