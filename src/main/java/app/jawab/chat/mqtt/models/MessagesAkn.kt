/*
 * Holds one chat message record's ids, content type, type and creation time as mutable nullable
 * fields, and lets it travel as an Android Parcelable. writeToParcel and CREATOR.createFromParcel
 * must handle the same fields in the same order: chat_id, the four int ids, content_type, type,
 * created_at, message_id. The secondary constructor maps camel-case arguments onto the snake_case
 * properties.
 */
package app.jawab.chat.mqtt.models

import android.os.Parcel
import android.os.Parcelable

/**
 * Every property has a default, so MessagesAkn() with no arguments compiles; createFromParcel
 * relies on this before overwriting each field.
 */
data class MessagesAkn(
var chat_id: String? = "",
var sender_id: Int? = 0,
var receiver_id: Int? = 0,
var account_sender_id: Int? = 0,
var account_receiver_id: Int? = 0,
var content_type: String? = "",
var type: String? = "",
var created_at: Long? = 0L,
var message_id: String? = ""
) : Parcelable {

/**
 * The names the publishers build acks with: user ids as senderUserId/receiverUserId and account
 * ids as senderId/receiverId. messageId comes second so that this constructor's parameter types
 * differ from the primary one's.
 */
constructor(
    chatId: String?,
    messageId: String? = "",
    senderUserId: Int? = 0,
    receiverUserId: Int? = 0,
    senderId: Int? = 0,
    receiverId: Int? = 0,
    contentType: String? = "",
    type: String? = "",
    createdAt: Long? = 0L
) : this(
    chat_id = chatId,
    sender_id = senderUserId,
    receiver_id = receiverUserId,
    account_sender_id = senderId,
    account_receiver_id = receiverId,
    content_type = contentType,
    type = type,
    created_at = createdAt,
    message_id = messageId
)


override fun equals(other: Any?): Boolean {
    // Identity short-circuits to true; otherwise all nine properties must match, and two nulls in
    // the same property count as equal.
    if (this !== other) {
        if (other is MessagesAkn) {
            if (chat_id == other.chat_id && sender_id == other.sender_id && receiver_id == other.receiver_id && account_sender_id == other.account_sender_id && account_receiver_id == other.account_receiver_id && content_type == other.content_type && type == other.type && created_at == other.created_at && message_id == other.message_id) {
                return true
            }
        }
        return false
    }
    return true
}

/**
 * Folds the nine fields in declaration order as h = 31 * h + fieldHash, counting null as 0; with
 * only chat_id "a" set and the rest null, the result is "a".hashCode() times 31 to the eighth
 * power.
 */
override fun hashCode(): Int = 31 * (31 * (31 * (31 * (31 * (31 * (31 * (31 * (chat_id?.hashCode() ?: 0) + (sender_id?.hashCode() ?: 0)) + (receiver_id?.hashCode() ?: 0)) + (account_sender_id?.hashCode() ?: 0)) + (account_receiver_id?.hashCode() ?: 0)) + (content_type?.hashCode() ?: 0)) + (type?.hashCode() ?: 0)) + (created_at?.hashCode() ?: 0)) + (message_id?.hashCode() ?: 0)

override fun toString(): String {
    val sb = StringBuilder("MessagesAkn(chat_id=")
    sb.append(this.chat_id)
    sb.append(", sender_id=")
    sb.append(this.sender_id)
    sb.append(", receiver_id=")
    sb.append(this.receiver_id)
    sb.append(", account_sender_id=")
    sb.append(this.account_sender_id)
    sb.append(", account_receiver_id=")
    sb.append(this.account_receiver_id)
    sb.append(", content_type=")
    sb.append(this.content_type)
    sb.append(", type=")
    sb.append(this.type)
    sb.append(", created_at=")
    sb.append(this.created_at)
    sb.append(", message_id=")
    sb.append(this.message_id)
    sb.append(")")
    return sb.toString()
}

/**
 * Returns 0 because no field holds a file descriptor.
 */
override fun describeContents(): Int {
    return 0
}

// Nullable numbers are written as a presence flag (1 or 0) followed by the value when present
override fun writeToParcel(parcel: Parcel, flags: Int) {
    parcel.apply {
        // Strings go in without a flag since writeString accepts null and readString gives it
        // back.
        writeString(this@MessagesAkn.chat_id)
        if (this@MessagesAkn.sender_id != null) {
            writeInt(1)
            // Example: sender_id 42 is written as 1 then 42, while a null sender_id is written as
            // a single 0.
            writeInt(this@MessagesAkn.sender_id as Int)
        } else {
            writeInt(0)
        }

        if (this@MessagesAkn.receiver_id != null) {
            writeInt(1)
            writeInt(this@MessagesAkn.receiver_id as Int)
        } else {
            writeInt(0)
        }

        if (this@MessagesAkn.account_sender_id != null) {
            writeInt(1)
            writeInt(this@MessagesAkn.account_sender_id as Int)
        } else {
            writeInt(0)
        }

        if (this@MessagesAkn.account_receiver_id != null) {
            writeInt(1)
            writeInt(this@MessagesAkn.account_receiver_id as Int)
        } else {
            writeInt(0)
        }

        writeString(this@MessagesAkn.content_type)
        writeString(this@MessagesAkn.type)
        if (this@MessagesAkn.created_at != null) {
            writeInt(1)
            // The flag is an int but the value is a long, so the reader must call readInt and then
            // readLong here.
            writeLong(this@MessagesAkn.created_at as Long)
        } else {
            writeInt(0)
        }

        writeString(this@MessagesAkn.message_id)
    }
}


companion object {

  @JvmField
  val CREATOR: Parcelable.Creator<MessagesAkn> = object : Parcelable.Creator<MessagesAkn> {

      override fun newArray(size: Int): Array<MessagesAkn?> {
          // The array starts filled with nulls; the framework fills it in later.
          return arrayOfNulls<MessagesAkn>(size)
      }

      override fun createFromParcel(parcel: Parcel): MessagesAkn {
          return with(parcel) {
              // Each field is assigned below, so none of the constructor defaults survive into the
              // result.
              val m = MessagesAkn()
              m.chat_id = readString()
              var temp = readInt()
              // A zero flag yields null and reads nothing more, which keeps the next read aligned
              // with what writeToParcel wrote.
              m.sender_id = if (temp != 0) Integer.valueOf(readInt()) else null
              temp = readInt()
              m.receiver_id = if (temp != 0) Integer.valueOf(readInt()) else null
              temp = readInt()
              m.account_sender_id = if (temp != 0) Integer.valueOf(readInt()) else null
              temp = readInt()
              m.account_receiver_id = if (temp != 0) Integer.valueOf(readInt()) else null
              m.content_type = readString()
              m.type = readString()
              temp = readInt()
              // Mirrors the created_at write: an int flag, then a long only when the flag is
              // nonzero.
              m.created_at = if (temp != 0) java.lang.Long.valueOf(readLong()) else null
              // message_id is read last because writeToParcel writes it last; reordering either
              // side would shift every value after it.
              m.message_id = readString()
              m
          }
      }
  }
}

}
