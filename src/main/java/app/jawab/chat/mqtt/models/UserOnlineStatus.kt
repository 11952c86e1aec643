/*
 * Wraps an online or offline status string in a Parcelable. writeToParcel always writes a 1 before
 * the string, so createFromParcel reads such a parcel back as a non-null instance, using ONLINE if
 * the string is null.
 */
package app.jawab.chat.mqtt.models

import android.os.Parcel
import android.os.Parcelable
import androidx.annotation.StringDef

class UserOnlineStatus : Parcelable {
    companion object {
        const val ONLINE = "online"
        const val OFFLINE = "offline"
        const val TEST = "test"

        /**
         * Source-retained, so it only lets lint check assigned values. TEST is not among its
         * allowed values.
         */
        @Target(AnnotationTarget.FIELD, AnnotationTarget.FUNCTION, AnnotationTarget.VALUE_PARAMETER, AnnotationTarget.PROPERTY)
        @Retention(AnnotationRetention.SOURCE)
        @StringDef(ONLINE, OFFLINE)
        annotation class Type

        @JvmField
        val CREATOR = object : Parcelable.Creator<UserOnlineStatus> {
            // Reads the int and the value that writeToParcel writes. Only a 0 yields null.
            override fun createFromParcel(parcel: Parcel): UserOnlineStatus? {
                return if (parcel.readInt() != 0) UserOnlineStatus().apply { value = parcel.readString() ?: ONLINE } else null
            }

            override fun newArray(size: Int): Array<UserOnlineStatus?> {
                return arrayOfNulls(size)
            }
        }
    }

    var value: String = ONLINE
        set(@Type value) {
            field = value
        }

    override fun writeToParcel(parcel: Parcel, flags: Int) {
        // This 1 is the flag that createFromParcel checks before it reads the string.
        parcel.writeInt(1)
        parcel.writeString(value)
    }

    override fun describeContents(): Int {
        return 0
    }
}
