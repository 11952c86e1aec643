/*
 * Describes the campaign behind a notification: provider, notification id, campaign id and
 * campaign type. Its predicates classify campaignType without regard to case, and isEmpty reports
 * whether it has enough identifiers to act on. Only the four constructor values are parcelled.
 */
package app.jawab.chat.service.notification.models

import android.os.Parcel
import android.os.Parcelable

data class NotificationObjModel(
    var provider: String? = null,
    var notificationId: String? = null,
    var campaignId: String? = null,
    var campaignType: String? = null
): Parcelable {
    /**
     * Declared in the body, so chatId and serviceId are left out of the data class's equals,
     * hashCode and copy, and they are not written to the parcel.
     */
    var chatId: String? = null
    var serviceId: String? = null

    /**
     * A null campaignType yields false, since null never equals "post"; "POST" or "Post" yields
     * true.
     */
    fun isPost(): Boolean = campaignType?.lowercase() == "post"
    fun isAccount(): Boolean = campaignType?.lowercase() == "account"

    fun isTag(): Boolean = campaignType?.lowercase() == "tag"

    /**
     * True when any of the three identifiers is null or ""; provider is not checked.
     */
    fun isEmpty(): Boolean = notificationId.isNullOrEmpty() || campaignId.isNullOrEmpty() || campaignType.isNullOrEmpty()

    companion object {
        @JvmField
        val CREATOR: Parcelable.Creator<NotificationObjModel> = object : Parcelable.Creator<NotificationObjModel> {
            // Reads the four strings in the same order that writeToParcel writes them.
            override fun createFromParcel(parcel: Parcel): NotificationObjModel {
                return NotificationObjModel(
                    parcel.readString(),
                    parcel.readString(),
                    parcel.readString(),
                    parcel.readString()
                )
            }
            override fun newArray(size: Int): Array<NotificationObjModel?>
                    = arrayOfNulls(size)
        }
    }

    override fun describeContents(): Int { return 0 }

    override fun writeToParcel(dest: Parcel, flags: Int) {
        dest.writeString(provider)
        dest.writeString(notificationId)
        dest.writeString(campaignId)
        dest.writeString(campaignType)
    }
}
