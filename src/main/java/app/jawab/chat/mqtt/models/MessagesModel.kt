/*
 * Holds one chat message that can be passed between Android components as a Parcelable and printed
 * as JSON. A message comes from the snake_case primary constructor, from the secondary constructor
 * or from a Parcel. The secondary constructor maps sender/receiver-style names onto the fields and
 * leaves update_at, deleted_at, recover_offline, published_form_sdk and phoneType at their
 * defaults. A Parcel carries no field names, so writeToParcel and the Parcel constructor must walk
 * the fields in the same order with the same presence flags.
 */
package app.jawab.chat.mqtt.models

import android.os.Parcel
import android.os.Parcelable
import com.google.gson.Gson

/**
 * Every property except phoneType is nullable and mutable. Defaults are empty strings, zeros and
 * false, except parent_message_id, which starts as null.
 */
data class MessagesModel(
    var chat_id: String? = "",
    var content: String? = "",
    var content_type: String? = "",
    var type: String? = "",
    var sender_id: Int? = 0,
    var group_id: Int? = 0,
    var receiver_id: Int? = 0,
    var account_sender_id: Int? = 0,
    var account_receiver_id: Int? = 0,
    var created_at: Long? = 0L,
    var insert_at: Long? = 0L,
    var update_at: Long? = 0L,
    var deleted_at: Long? = 0L,
    var account_sender_nickname: String? = "",
    var account_sender_avatar: String? = "",
    var message_id: String? = "",
    var group_avatar: String? = "",
    var group_name: String? = "",
    var topic: String? = "",
    var account_sender_status: String? = "",
    var recover_offline: Boolean? = false,
    var published_form_sdk: Boolean? = false,
    var phoneType: String = "",
    var is_forwarded: Boolean? = false,
    var parent_message_id: String? = null,

    ) : Parcelable {
    /**
     * True only for a positive group id: group_id = 7 gives true, while 0, a negative id or null
     * gives false.
     */
    val isGroup : Boolean get() = group_id != null && (group_id ?: 0) > 0

    // Nullable values are preceded by a presence flag (1 = present, 0 = null)
    constructor(parcel: Parcel) : this(
        parcel.readString(),
        parcel.readString(),
        parcel.readString(),
        parcel.readString(),
        if (parcel.readInt() != 0) parcel.readInt() else null,
        if (parcel.readInt() != 0) parcel.readInt() else null,
        if (parcel.readInt() != 0) parcel.readInt() else null,
        if (parcel.readInt() != 0) parcel.readInt() else null,
        if (parcel.readInt() != 0) parcel.readInt() else null,
        if (parcel.readInt() != 0) parcel.readLong() else null,
        if (parcel.readInt() != 0) parcel.readLong() else null,
        if (parcel.readInt() != 0) parcel.readLong() else null,
        if (parcel.readInt() != 0) parcel.readLong() else null,
        parcel.readString(),
        parcel.readString(),
        parcel.readString(),
        parcel.readString(),
        parcel.readString(),
        parcel.readString(),
        parcel.readString(),
        if (parcel.readInt() != 0) parcel.readInt() != 0 else null,
        if (parcel.readInt() != 0) parcel.readInt() != 0 else null,
        parcel.readString()!!,
        if (parcel.readInt() != 0) parcel.readInt() != 0 else null,
        parcel.readString()
    ) {
    }

    /**
     * The names the publishers build messages with: user ids as senderUserId/receiverUserId,
     * account ids as senderId/account_receiver_id, the chat's avatar and name as sender_avatar and
     * chatName, the sender's own as senderName/senderAvatar/status; timestamp stands for
     * created_at.
     */
    constructor(
        chatId: String? = "",
        content: String? = "",
        content_type: String? = "",
        type: String?,
        senderUserId: Int? = 0,
        groupId: Int? = 0,
        receiverUserId: Int? = 0,
        senderId: Int? = 0,
        account_receiver_id: Int? = 0,
        timestamp: Long? = 0L,
        created_at: Long? = timestamp,
        insert_at: Long? = 0L,
        senderName: String? = "",
        senderAvatar: String? = "",
        message_id: String? = "",
        sender_avatar: String? = "",
        chatName: String? = "",
        topic: String? = "",
        status: String? = "",
        isForwarded: Boolean? = false,
        parent_message_id: String? = null
    ) : this(
        chat_id = chatId,
        content = content,
        content_type = content_type,
        type = type,
        sender_id = senderUserId,
        group_id = groupId,
        receiver_id = receiverUserId,
        account_sender_id = senderId,
        account_receiver_id = account_receiver_id,
        created_at = created_at,
        insert_at = insert_at,
        account_sender_nickname = senderName,
        account_sender_avatar = senderAvatar,
        message_id = message_id,
        group_avatar = sender_avatar,
        group_name = chatName,
        topic = topic,
        account_sender_status = status,
        is_forwarded = isForwarded,
        parent_message_id = parent_message_id
    )

    /**
     * Writes the fields in declaration order. writeString handles null strings by itself, while
     * each nullable Int, Long or Boolean first gets a 1 or 0 flag, and only a non-null value
     * follows it. Adding, removing or reordering a field here needs the same change in the Parcel
     * constructor, or every later read shifts.
     */
    override fun writeToParcel(parcel: Parcel, flags: Int) {
        parcel.writeString(chat_id)
        parcel.writeString(content)
        parcel.writeString(content_type)
        parcel.writeString(type)
        // For example, sender_id = null writes a lone 0, so the reader skips its value read, while
        // sender_id = 42 writes 1 then 42.
        parcel.writeInt(if (sender_id != null) 1 else 0)
        sender_id?.let { parcel.writeInt(it) }
        parcel.writeInt(if (group_id != null) 1 else 0)
        group_id?.let { parcel.writeInt(it) }
        parcel.writeInt(if (receiver_id != null) 1 else 0)
        receiver_id?.let { parcel.writeInt(it) }
        parcel.writeInt(if (account_sender_id != null) 1 else 0)
        account_sender_id?.let { parcel.writeInt(it) }
        parcel.writeInt(if (account_receiver_id != null) 1 else 0)
        account_receiver_id?.let { parcel.writeInt(it) }
        parcel.writeInt(if (created_at != null) 1 else 0)
        created_at?.let { parcel.writeLong(it) }
        parcel.writeInt(if (insert_at != null) 1 else 0)
        insert_at?.let { parcel.writeLong(it) }
        parcel.writeInt(if (update_at != null) 1 else 0)
        update_at?.let { parcel.writeLong(it) }
        parcel.writeInt(if (deleted_at != null) 1 else 0)
        deleted_at?.let { parcel.writeLong(it) }
        parcel.writeString(account_sender_nickname)
        parcel.writeString(account_sender_avatar)
        parcel.writeString(message_id)
        parcel.writeString(group_avatar)
        parcel.writeString(group_name)
        parcel.writeString(topic)
        parcel.writeString(account_sender_status)
        // Booleans are stored as ints after their flag: true is 1 then 1, false is 1 then 0, and
        // null is a lone 0.
        parcel.writeInt(if (recover_offline != null) 1 else 0)
        recover_offline?.let { parcel.writeInt(if (it) 1 else 0) }
        parcel.writeInt(if (published_form_sdk != null) 1 else 0)
        published_form_sdk?.let { parcel.writeInt(if (it) 1 else 0) }
        // phoneType is non-null, so it has no flag, and the Parcel constructor reads it back with
        // a non-null assertion.
        parcel.writeString(phoneType)
        parcel.writeInt(if (is_forwarded != null) 1 else 0)
        is_forwarded?.let { parcel.writeInt(if (it) 1 else 0) }
        parcel.writeString(parent_message_id)
    }

    /**
     * Returns 0 because no field holds a file descriptor.
     */
    override fun describeContents(): Int {
        return 0
    }

    /**
     * Gson serialises backing fields under their property names, so isGroup, which has no field,
     * is absent from the JSON.
     */
    override fun toString(): String {
        return Gson().toJson(this)
    }

    companion object {
        @JvmField
        val CREATOR = object : Parcelable.Creator<MessagesModel> {
            // Delegates to the Parcel constructor, which reads in writeToParcel's order.
            override fun createFromParcel(parcel: Parcel): MessagesModel {
                return MessagesModel(parcel)
            }

            override fun newArray(size: Int): Array<MessagesModel?> {
                return arrayOfNulls(size)
            }
        }
    }
}
