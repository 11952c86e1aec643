/*
 * Carries an account lookup reply through an Android Parcel: a result holding a nullable list of
 * accounts, plus a message. Each class writes its fields in a fixed order, and its Parcel
 * constructor reads them back in that same order. Nested objects delegate to their own
 * writeToParcel and CREATOR. The writer and reader must stay in step, or every field after a
 * mismatch is misread.
 */
package app.jawab.chat.network.contact

import android.os.Parcel
import android.os.Parcelable
import app.jawab.chat.model.Account
import app.jawab.chat.model.network.BaseNetworkResponse

data class AccountInfoModel(
        val result: Result,
        override val message: String?): BaseNetworkResponse(),Parcelable {
    constructor(parcel: Parcel) : this(
            Result.CREATOR.createFromParcel(parcel),
            parcel.readString()) {
    }

    override fun writeToParcel(parcel: Parcel, flags: Int) {
        // The flags argument is not passed on, so nested objects always get 0.
        result.writeToParcel(parcel, 0)
        parcel.writeString(message)
    }

    override fun describeContents(): Int {
        return 0
    }

    data class Result(val data: List<Account?>?): Parcelable {
        // The list and each of its entries are preceded by a presence flag
        constructor(parcel: Parcel) : this(
                if (parcel.readInt() != 0) {
                    val size = parcel.readInt()
                    // The size only sets the starting capacity; the repeat loop adds exactly that
                    // many entries, nulls included.
                    val list = ArrayList<Account?>(size)
                    repeat(size) {
                        list.add(if (parcel.readInt() != 0) Account.CREATOR.createFromParcel(parcel) else null)
                    }
                    list
                } else {
                    null
                }) {
        }

        /**
         * A list [a, null] is written as 1, 2, 1, a's own fields, 0. An empty list is written as
         * 1, 0, and a null list as a single 0.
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

        /**
         * The companion is named CREATOR, which is the static field name Android looks up when
         * unparceling this type.
         */
        companion object CREATOR : Parcelable.Creator<Result> {
            override fun createFromParcel(parcel: Parcel): Result {
                return Result(parcel)
            }

            override fun newArray(size: Int): Array<Result?> {
                return arrayOfNulls(size)
            }
        }
    }

    companion object CREATOR : Parcelable.Creator<AccountInfoModel> {
        override fun createFromParcel(parcel: Parcel): AccountInfoModel {
            return AccountInfoModel(parcel)
        }

        override fun newArray(size: Int): Array<AccountInfoModel?> {
            return arrayOfNulls(size)
        }
    }

}
