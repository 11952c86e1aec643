/*
 * Carries image dimensions and three optional strings, and lets them pass through a Parcel.
 * createFromParcel must read values in exactly the order writeToParcel wrote them. A width of 320
 * goes out as 1 then 320, and a null height goes out as a lone 0.
 */
package app.jawab.chat.model

import android.os.Parcel
import android.os.Parcelable

data class ExtraInfo(val width: Int? = 0, val height: Int? = 0, val thumbnail: String? = null, val compress: String?, val original: String?) : Parcelable {


    override fun writeToParcel(parcel: Parcel, flags: Int) {
        // Nullable ints are written as a presence flag followed by the value
        if (width != null) {
            parcel.writeInt(1)
            parcel.writeInt(width)
        } else {
            parcel.writeInt(0)
        }
        if (height != null) {
            parcel.writeInt(1)
            parcel.writeInt(height)
        } else {
            parcel.writeInt(0)
        }
        // The strings come after both int groups, so the reader takes them only once the flags are
        // consumed.
        parcel.writeString(thumbnail)
        parcel.writeString(compress)
        parcel.writeString(original)
    }

    override fun describeContents(): Int {
        return 0
    }

    companion object CREATOR : Parcelable.Creator<ExtraInfo> {

        override fun createFromParcel(parcel: Parcel): ExtraInfo {
            // Kotlin evaluates arguments left to right, so each flag is read just before its
            // value. A flag of 0 yields null without reading another int.
            return ExtraInfo(
                if (parcel.readInt() != 0) parcel.readInt() else null,
                if (parcel.readInt() != 0) parcel.readInt() else null,
                parcel.readString(),
                parcel.readString(),
                parcel.readString()
            )
        }

        override fun newArray(size: Int): Array<ExtraInfo?> {
            return arrayOfNulls(size)
        }
    }
}
