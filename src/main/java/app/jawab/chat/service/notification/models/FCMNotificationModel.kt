/*
 * Holds one push notification's fields and lets it travel inside an Intent or Bundle through
 * Android's Parcelable mechanism. A parcel carries no field names, so writeToParcel and
 * CREATOR.createFromParcel must write and read the fields in exactly the same order and with the
 * same encoding. Adding, removing or moving a field means changing both methods together. The
 * class also supplies the sender and content fields required by JMessage.
 */
package app.jawab.chat.service.notification.models

import android.os.Parcel
import android.os.Parcelable

/**
 * The defaults apply only when a caller leaves an argument out; in that case created_at takes the
 * current time in milliseconds.
 */
class FCMNotificationModel(
    override val sender_id: Int? = 0,
    override val account_sender_id: Int? = 0,
    override val account_sender_avatar: String? = "",
    override val account_sender_nickname: String? = "",
    override val content: String? = "",
    override val type: String? = "",
    val deeplink: String? = "",
    val post_id: String? = "0",
    val interaction: String? = "",
    val created_at: Long? = System.currentTimeMillis()
) : JMessage(), Parcelable {

    /**
     * For example, sender_id 5 writes 1 and then 5, while a null sender_id writes only 0. Strings
     * need no flag, because writeString and readString carry null themselves.
     */
    override fun writeToParcel(dest: Parcel, flags: Int) {
        // Nullable values are written as a presence flag followed by the value
        sender_id?.let { dest?.writeInt(1); dest?.writeInt(it) } ?: run {  dest?.writeInt(0) }
        account_sender_id?.let { dest?.writeInt(1); dest?.writeInt(it) } ?: run {  dest?.writeInt(0) }
        dest?.writeString(account_sender_avatar)
        dest?.writeString(account_sender_nickname)
        dest?.writeString(content)
        dest?.writeString(type)
        dest?.writeString(deeplink)
        dest?.writeString(post_id)
        dest?.writeString(interaction)
        created_at?.let { dest?.writeInt(1); dest?.writeLong(it) } ?: run {  dest?.writeInt(0) }
    }

    /**
     * Returning 0 declares that the parcel holds no file descriptors.
     */
    override fun describeContents(): Int {
        return 0
    }

    companion object CREATOR : Parcelable.Creator<FCMNotificationModel> {
        override fun createFromParcel(parcel: Parcel): FCMNotificationModel {

            // Every argument is passed explicitly, so a null read from the parcel stays null and
            // does not fall back to the constructor default.
            val instance =  parcel.run {
                FCMNotificationModel(
                    sender_id = if(readInt() != 0) {
                        readInt()
                    }else {
                        null
                    },
                    account_sender_id = if(readInt() != 0) {
                        readInt()
                    }else {
                        null
                    },
                    account_sender_avatar = readString(),
                    account_sender_nickname = readString(),
                    content = readString(),
                    type = readString(),
                    deeplink = readString(),
                    post_id = readString(),
                    interaction = readString(),
                    created_at = if(readInt() != 0) {
                        readLong()
                    }else {
                        null
                    },
                )
            }
            return instance
        }

        override fun newArray(size: Int): Array<FCMNotificationModel?> {
            return arrayOfNulls(size)
        }
    }
}
