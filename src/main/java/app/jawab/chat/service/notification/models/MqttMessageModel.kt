/*
 * Carries one chat message received over MQTT as a Parcelable, extending JMessage and overriding
 * its sender and content fields. Parcelling is positional: CREATOR.createFromParcel reads values
 * in exactly the order writeToParcel writes them, so adding, removing or reordering a field means
 * changing the constructor, the reader and the writer together. toMessageAkn turns a received
 * message into a MessagesAkn acknowledgement built from its chat, sender, receiver, type, time and
 * id fields.
 */
package app.jawab.chat.service.notification.models

import android.os.Parcel
import android.os.Parcelable

import app.jawab.chat.mqtt.models.MessagesAkn

/**
 * Every field is nullable but defaults to a non-null empty value, so a model built without
 * arguments holds zeros, empty strings and false rather than nulls; only parcelled data or
 * explicit arguments bring nulls in.
 */
class MqttMessageModel(
    override val sender_id: Int? = 0,
    override val account_sender_id: Int? = 0,
    override val account_sender_avatar: String? = "",
    override val account_sender_nickname: String? = "",
    override val content: String? = "",
    override val type: String? = "",
    var message_id: String? = "",
    var chat_id: String? = "",
    var content_type: String? = "",
    var group_id: String? = "",
    var receiver_id: Int? = 0,
    var account_receiver_id: Int? = 0,
    var created_at: Long? = 0L,
    var insert_at: Long? = 0L,
    var update_at: Long? = 0L,
    var deleted_at: Long? = 0L,
    var group_avatar: String? = "",
    var group_name: String? = "",
    var topic: String? = "",
    var is_forwarded: Boolean? = false,
    var parent_message_id: String? = "",
    var account_sender_status: String? = "",
    var recover_offline: Boolean? = false,
    var published_form_sdk: Boolean? = false,
    var broadcast_id: String? = ""
) : JMessage(), Parcelable {
    companion object {
        @JvmField
        val CREATOR: Parcelable.Creator<MqttMessageModel> = object : Parcelable.Creator<MqttMessageModel> {
            // Arguments are read in constructor order. Each nullable Int, Long or Boolean first
            // reads a presence flag, and then its value only when the flag is non-zero; for
            // example, sender_id = 5 arrives as 1 then 5, while a null sender_id arrives as a
            // single 0, and the next int read already belongs to account_sender_id.
            override fun createFromParcel(parcel: Parcel) = MqttMessageModel(
                if (parcel.readInt() != 0) {
                parcel.readInt()
            } else null,
                if (parcel.readInt() != 0) {
                parcel.readInt()
            } else null,
                parcel.readString(),
                parcel.readString(),
                parcel.readString(),
                parcel.readString(),
                parcel.readString(),
                parcel.readString(),
                parcel.readString(),
                parcel.readString(),
                if (parcel.readInt() != 0) {
                parcel.readInt()
            } else null,
                if (parcel.readInt() != 0) {
                parcel.readInt()
            } else null,
                if (parcel.readInt() != 0) {
                // The flag is an int but the value that follows is a long, matching the writeLong
                // calls in writeToParcel.
                parcel.readLong()
            } else null,
                if (parcel.readInt() != 0) {
                parcel.readLong()
            } else null,
                if (parcel.readInt() != 0) {
                parcel.readLong()
            } else null,
                if (parcel.readInt() != 0) {
                parcel.readLong()
            } else null,
                parcel.readString(),
                parcel.readString(),
                parcel.readString(),
                if (parcel.readInt() != 0) {
                // Booleans travel as an int after the flag, so false is 1,0, true is 1,1 and null
                // is a lone 0.
                parcel.readInt() != 0
            } else null,
                parcel.readString(),
                parcel.readString(),
                if (parcel.readInt() != 0) {
                parcel.readInt() != 0
            } else null,
                if (parcel.readInt() != 0) {
                parcel.readInt() != 0
            } else null,
                parcel.readString())
            override fun newArray(size: Int): Array<MqttMessageModel?>
                    = arrayOfNulls(size)
        }
    }
    /**
     * Returns 0 because no file descriptors are written into the parcel.
     */
    override fun describeContents(): Int { return 0}

    // Nullable values are written as a presence flag (1 or 0), followed by the value when present.
    override fun writeToParcel(dest: Parcel, flags: Int) {
        // also returns its non-null receiver, so the elvis branch writing a lone 0 runs only when
        // the value is null.
        sender_id?.also {
            dest.writeInt(1)
            dest.writeInt(it)
        } ?: dest.writeInt(0)
        account_sender_id?.also {
            dest.writeInt(1)
            dest.writeInt(it)
        } ?: dest.writeInt(0)
        // Strings need no presence flag because Parcel.writeString accepts null and readString
        // gives it back as null.
        dest.writeString(account_sender_avatar)
        dest.writeString(account_sender_nickname)
        dest.writeString(content)
        dest.writeString(type)
        dest.writeString(message_id)
        dest.writeString(chat_id)
        dest.writeString(content_type)
        dest.writeString(group_id)
        receiver_id?.also {
            dest.writeInt(1)
            dest.writeInt(it)
        } ?: dest.writeInt(0)
        account_receiver_id?.also {
            dest.writeInt(1)
            dest.writeInt(it)
        } ?: dest.writeInt(0)
        created_at?.also {
            dest.writeInt(1)
            dest.writeLong(it)
        } ?: dest.writeInt(0)
        insert_at?.also {
            dest.writeInt(1)
            dest.writeLong(it)
        } ?: dest.writeInt(0)
        update_at?.also {
            dest.writeInt(1)
            dest.writeLong(it)
        } ?: dest.writeInt(0)
        deleted_at?.also {
            dest.writeInt(1)
            dest.writeLong(it)
        } ?: dest.writeInt(0)
        dest.writeString(group_avatar)
        dest.writeString(group_name)
        dest.writeString(topic)
        is_forwarded?.also {
            dest.writeInt(1)
            dest.writeInt(if (it) 1 else 0)
        } ?: dest.writeInt(0)
        dest.writeString(parent_message_id)
        dest.writeString(account_sender_status)
        recover_offline?.also {
            dest.writeInt(1)
            dest.writeInt(if (it) 1 else 0)
        } ?: dest.writeInt(0)
        published_form_sdk?.also {
            dest.writeInt(1)
            dest.writeInt(if (it) 1 else 0)
        } ?: dest.writeInt(0)
        dest.writeString(broadcast_id)
    }

    /**
     * chat_id!! throws a NullPointerException when chat_id is null. The other arguments are passed
     * through as they are, with the literal "ack" in the seventh position, and their order must
     * match the MessagesAkn constructor.
     */
    fun toMessageAkn(): MessagesAkn {
        return MessagesAkn(
            chat_id!!,
            receiver_id,
            sender_id,
            account_receiver_id,
            account_sender_id,
            content_type,
            "ack",
            created_at,
            message_id
        )
    }
}
