/*
 * Room row holding a group chat's name and avatar, keyed by topic and passable as a Parcelable.
 */
package app.jawab.chat.database.chat.group

import android.os.Parcel
import android.os.Parcelable
import androidx.room.Entity
import androidx.room.Index
import androidx.room.PrimaryKey

/**
 * topic is both the primary key and uniquely indexed, so each topic maps to at most one row.
 */
@Entity(tableName = "jawab_group_info", indices = [Index(value = ["topic"], unique = true)])
data class GroupEntity constructor(
    var group_id: Int? = 0,
    var group_name: String?="",
    var group_avatar: String? ="",
    @PrimaryKey
    var topic: String = "",
) : Parcelable {
    /**
     * Mirrors the order of writeToParcel: a presence flag and then group_id, followed by name,
     * avatar and topic. A null topic becomes an empty string.
     */
    constructor(parcel: Parcel) : this(
        if (parcel.readInt() != 0) parcel.readInt() else null,
        parcel.readString(),
        parcel.readString(),
        parcel.readString() ?: ""
    )

    /**
     * For example, a null group_id writes only 0, so the reader returns null without reading an
     * int.
     */
    override fun writeToParcel(parcel: Parcel, flags: Int) {
        if(group_id != null){
            parcel.writeInt(1)
            parcel.writeInt(group_id!!)
        }else{
            parcel.writeInt(0)
        }
        parcel.writeString(group_name)
        parcel.writeString(group_avatar)
        parcel.writeString(topic)
    }

    override fun describeContents(): Int {
        return 0
    }

    companion object CREATOR : Parcelable.Creator<GroupEntity> {
        override fun createFromParcel(parcel: Parcel): GroupEntity {
            return GroupEntity(parcel)
        }

        override fun newArray(size: Int): Array<GroupEntity?> {
            return arrayOfNulls(size)
        }
    }
}
