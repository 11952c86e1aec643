/*
 * Wraps the account returned by the profile request and makes it Parcelable. Parceling is handed
 * entirely to AccountNetworkModel: writeToParcel emits only its fields, and CREATOR rebuilds it
 * from them. No null flag is written because result is non-null.
 */
package app.jawab.chat.network.account

import android.os.Parcel
import android.os.Parcelable
import app.jawab.chat.network.usermanagement.AccountNetworkModel

data class ProfileCommunityModel(
    val result: AccountNetworkModel = AccountNetworkModel()
) : Parcelable {

    override fun writeToParcel(parcel: Parcel, flags: Int) {
        result.writeToParcel(parcel, 0)
    }

    override fun describeContents(): Int = 0

    /**
     * Naming the companion CREATOR exposes it as the static CREATOR field that Android looks up
     * when unparceling.
     */
    companion object CREATOR : Parcelable.Creator<ProfileCommunityModel> {
        override fun createFromParcel(parcel: Parcel): ProfileCommunityModel {
            return ProfileCommunityModel(AccountNetworkModel.CREATOR.createFromParcel(parcel))
        }

        override fun newArray(size: Int): Array<ProfileCommunityModel?> {
            return arrayOfNulls(size)
        }
    }

}
