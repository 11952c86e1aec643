/*
 * Holds an image's URL strings in three variants, mapped from JSON through Gson's SerializedName
 * keys, and parcels them as three strings in fixed order. Account writes an Avatar inline inside
 * its own parcel, so this order also forms part of Account's layout.
 */
package app.jawab.chat.model

import android.os.Parcel
import android.os.Parcelable
import androidx.annotation.Keep
import com.google.gson.annotations.SerializedName

@Keep
data class Avatar(
    @SerializedName("original")
    val original: String? = "",
    @SerializedName("100*100")
    val smallSize: String? = null,
    @SerializedName("800*800")
    val normalSize: String? = null
) : Parcelable {

    override fun writeToParcel(dest: Parcel, flags: Int) {
        dest.writeString(original)
        dest.writeString(smallSize)
        dest.writeString(normalSize)
    }

    override fun describeContents(): Int {
        return 0
    }

    class Creator : Parcelable.Creator<Avatar> {
        override fun createFromParcel(parcel: Parcel): Avatar {
            // Reads in the same order writeToParcel wrote: original, smallSize, normalSize. Null
            // strings come back as null.
            return Avatar(
                parcel.readString(),
                parcel.readString(),
                parcel.readString()
            )
        }

        override fun newArray(size: Int): Array<Avatar?> {
            return arrayOfNulls(size)
        }
    }

    companion object {
        @JvmField
        val CREATOR: Parcelable.Creator<Avatar> = Creator()
    }
}
