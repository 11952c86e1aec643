/*
 * Room row linking an account to a chat with an optional admin flag, passable between components
 * as a Parcelable.
 */
package app.jawab.chat.database.chat.member

import android.os.Parcel
import android.os.Parcelable
import androidx.room.Entity

/**
 * The composite key lets one account belong to many chats but allows only one row per chat and
 * account pair.
 */
@Entity(tableName = "jawab_chat_members", primaryKeys = ["chat_id", "friend_account_id"])
data class ChatMemberEntity(
    var chat_id: String = "",
    var friend_account_id: Int = 0,
    var is_admin: Boolean? = false
) : Parcelable {
    constructor(parcel: Parcel) : this(
        parcel.readString()!!,
        parcel.readInt(),
        if (parcel.readInt() != 0) parcel.readInt() != 0 else null) {
    }

    override fun writeToParcel(parcel: Parcel, flags: Int) {
        parcel.writeString(chat_id)
        parcel.writeInt(friend_account_id)
        if (is_admin != null) {
            parcel.writeInt(1)
            // is_admin is written as a presence flag followed by a value. True writes 1 then 1,
            // false writes 1 then 0, and null writes only 0, which matches what the parcel
            // constructor reads.
            parcel.writeInt(if (is_admin!!) 1 else 0)
        } else {
            parcel.writeInt(0)
        }
    }

    override fun describeContents(): Int = 0

    companion object CREATOR : Parcelable.Creator<ChatMemberEntity> {
        override fun createFromParcel(parcel: Parcel): ChatMemberEntity {
            return ChatMemberEntity(parcel)
        }

        override fun newArray(size: Int): Array<ChatMemberEntity?> {
            return arrayOfNulls(size)
        }
    }
}
