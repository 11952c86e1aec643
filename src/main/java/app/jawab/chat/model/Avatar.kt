package app.jawab.chat.model

import android.os.Parcel
import android.os.Parcelable
import androidx.annotation.Keep
import p0.k.e.b0.b

@Keep
data class Avatar(
    @b("original")
    val original: String? = "",
    @b("100*100")
    val smallSize: String? = null,
    @b("800*800")
    val normalSize: String? = null
) : Parcelable {

    override fun writeToParcel(dest: Parcel, flags: Int) {
        // Write order must match the read order in Creator. writeString keeps nulls, so no
        // presence flags are needed.
        dest.writeString(original)
        dest.writeString(smallSize)
        dest.writeString(normalSize)
    }

    override fun describeContents(): Int {
        return 0
    }

    class Creator : Parcelable.Creator<Avatar> {
        override fun createFromParcel(parcel: Parcel): Avatar {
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
        /**
         * A static field, so Parcel and Account's reader can find it.
         */
        @JvmField
        val CREATOR: Parcelable.Creator<Avatar> = Creator()
    }
}
