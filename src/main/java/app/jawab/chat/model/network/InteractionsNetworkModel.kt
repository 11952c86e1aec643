/*
 * Counts up votes, down votes and views, and implements Parcelable by hand, so writeToParcel and
 * createFromParcel must use the same field order.
 */
package app.jawab.chat.model.network

import android.os.Parcel
import android.os.Parcelable

data class InteractionsNetworkModel(
    var vote_up : Int =0,
    var vote_down : Int=0,
    var viewed : Int = 0
):Parcelable {

    override fun writeToParcel(parcel: Parcel, flags: Int) {
        parcel.writeInt(vote_up)
        parcel.writeInt(vote_down)
        parcel.writeInt(viewed)
    }

    override fun describeContents(): Int {
        // Zero means the parcel holds no file descriptors.
        return 0
    }

    companion object CREATOR : Parcelable.Creator<InteractionsNetworkModel> {
        /**
         * Reads the three ints in the order writeToParcel wrote them; reordering either side would
         * silently swap the counts.
         */
        override fun createFromParcel(parcel: Parcel): InteractionsNetworkModel {
            return InteractionsNetworkModel(
                parcel.readInt(),
                parcel.readInt(),
                parcel.readInt()
            )
        }

        override fun newArray(size: Int): Array<InteractionsNetworkModel?> {
            return arrayOfNulls(size)
        }
    }

}
