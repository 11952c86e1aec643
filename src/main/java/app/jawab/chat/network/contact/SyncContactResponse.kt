/*
 * Holds the reply to a contact sync: a result with a nullable list of Data entries, plus a
 * message. Each Data entry pairs a nullable account id and a block flag with a nullable friend
 * Account and two strings. The SerializedName keys tie the outer fields to their JSON names. Every
 * class also writes itself to a Parcel and reads back in matching field order, and nested Result,
 * Data and Account objects delegate to their own writeToParcel and CREATOR.
 */
package app.jawab.chat.network.contact

import android.os.Parcel
import android.os.Parcelable
import app.jawab.chat.model.Account
import app.jawab.chat.model.network.BaseNetworkResponse
import com.google.gson.annotations.SerializedName

data class SyncContactResponse(
        @SerializedName("result") val result: Result,
        @SerializedName("message")
        override val message: String?
): BaseNetworkResponse(), Parcelable {
    /**
     * Result must be read first, matching writeToParcel, because the message string follows its
     * bytes.
     */
    constructor(parcel: Parcel) : this(
            Result.CREATOR.createFromParcel(parcel),
            parcel.readString()) {
    }

    override fun writeToParcel(parcel: Parcel, flags: Int) {
        result.writeToParcel(parcel, 0)
        parcel.writeString(message)
    }

    override fun describeContents(): Int {
        return 0
    }

    data class Result(val data: List<Data?>?,
            ): Parcelable {
        // The list and each of its entries are preceded by a presence flag
        constructor(parcel: Parcel) : this(
                if (parcel.readInt() != 0) {
                    val size = parcel.readInt()
                    val list = ArrayList<Data?>(size)
                    repeat(size) {
                        list.add(if (parcel.readInt() != 0) Data.CREATOR.createFromParcel(parcel) else null)
                    }
                    list
                } else {
                    null
                }) {
        }

        /**
         * For data [d, null] the parcel gets 1, 2, 1, d's fields, 0. An empty list gives 1, 0, and
         * a null list gives a single 0.
         */
        override fun writeToParcel(parcel: Parcel, flags: Int) {
            if (data != null) {
                parcel.writeInt(1)
                parcel.writeInt(data.size)
                for (item in data) {
                    if (item != null) {
                        parcel.writeInt(1)
                        item.writeToParcel(parcel, 0)
                    } else {
                        parcel.writeInt(0)
                    }
                }
            } else {
                parcel.writeInt(0)
            }
        }

        override fun describeContents(): Int {
            return 0
        }

        companion object CREATOR : Parcelable.Creator<Result> {
            override fun createFromParcel(parcel: Parcel): Result {
                return Result(parcel)
            }

            override fun newArray(size: Int): Array<Result?> {
                return arrayOfNulls(size)
            }
        }
    }

    /**
     * The defaults apply only when a Data is built in code. The Parcel constructor passes every
     * value, so a created_at written as null comes back null, not empty.
     */
    data class Data(
            val account_id: Int? = 0,
            val is_blocked: Boolean = false,
            val friend: Account?,
            val created_at: String? = "",
            val updated_at: String? = "",
    ): Parcelable {
        // Nullable values are preceded by a presence flag
        constructor(parcel: Parcel) : this(
                if (parcel.readInt() != 0) parcel.readInt() else null,
                parcel.readInt() != 0,
                if (parcel.readInt() != 0) Account.CREATOR.createFromParcel(parcel) else null,
                parcel.readString(),
                parcel.readString()) {
        }

        /**
         * With account_id 7, not blocked and no friend, the layout is 1, 7, 0, 0, followed by the
         * two strings.
         */
        override fun writeToParcel(parcel: Parcel, flags: Int) {
            if (account_id != null){
                parcel.writeInt(1)
                parcel.writeInt(account_id)
            }
            else{
                parcel.writeInt(0)
            }
            // Stored as an int because the reader turns any nonzero value back into true.
            parcel.writeInt(if (is_blocked) 1 else 0)
            // The flag lets the reader skip Account.CREATOR when no friend was written.
            if (friend != null){
                parcel.writeInt(1)
                friend.writeToParcel(parcel, 0)
            }
            else{
                parcel.writeInt(0)
            }

            parcel.writeString(created_at)
            parcel.writeString(updated_at)
        }

        override fun describeContents(): Int {
            return 0
        }

        companion object CREATOR : Parcelable.Creator<Data> {
            override fun createFromParcel(parcel: Parcel): Data {
                return Data(parcel)
            }

            override fun newArray(size: Int): Array<Data?> {
                return arrayOfNulls(size)
            }
        }
    }

    /**
     * Reads through the Parcel constructor, which starts by consuming Result's bytes.
     */
    companion object CREATOR : Parcelable.Creator<SyncContactResponse> {
        override fun createFromParcel(parcel: Parcel): SyncContactResponse {
            return SyncContactResponse(parcel)
        }

        override fun newArray(size: Int): Array<SyncContactResponse?> {
            return arrayOfNulls(size)
        }
    }

}
