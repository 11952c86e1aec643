/*
 * Holds one country entry that Gson fills from JSON keys such as Dial and ISO_3166_1, and lets it
 * pass between Android components as a Parcelable. writeToParcel writes the five strings in
 * constructor order, and CREATOR reads them back in that same order. Adding or reordering a field
 * means changing both places together.
 */
package app.jawab.chat.model

import android.os.Parcel
import android.os.Parcelable
import com.google.gson.annotations.SerializedName

data class Country(@SerializedName("Dial") val code: String?,
                   @SerializedName("isHeader") val type: String?,
                   @SerializedName("official_name_ar") val arabicName: String?,
                   @SerializedName("official_name_en") val englishName: String?,
                   @SerializedName("ISO_3166_1") val iso: String?) : Parcelable {

    /**
     * Any of the five strings may be null, and writeString and readString carry null through
     * unchanged.
     */
    override fun writeToParcel(parcel: Parcel, flags: Int) {
        parcel.writeString(code)
        parcel.writeString(type)
        parcel.writeString(arabicName)
        parcel.writeString(englishName)
        parcel.writeString(iso)
    }

    override fun describeContents(): Int {
        return 0
    }

    /**
     * The companion is named CREATOR so that Android can find it when unparcelling a Country.
     */
    companion object CREATOR : Parcelable.Creator<Country> {
        override fun createFromParcel(parcel: Parcel): Country {
            return Country(
                    parcel.readString(),
                    parcel.readString(),
                    parcel.readString(),
                    parcel.readString(),
                    parcel.readString()
            )
        }

        override fun newArray(size: Int): Array<Country?> {
            return arrayOfNulls(size)
        }
    }
}
