/*
 * Holds one account's profile fields and flattens them into an Android Parcel so the object can be
 * passed between components. writeToParcel and Creator.createFromParcel must handle the same
 * fields in the same order, because the parcel is a flat stream with no field names. Strings go
 * straight through. Nullable ints, Booleans and the nested Avatar are written differently from
 * strings. The static CREATOR field is what the Parcelable machinery looks up to rebuild an
 * instance.
 */
package app.jawab.chat.model

import android.os.Parcel
import android.os.Parcelable
import androidx.annotation.Keep

@Keep
data class Account(
    var id: Int = 0,
    var user_id: Int? = 0,
    var nickname: String? = "",
    var avatar: Avatar? = null,
    var status: String? = "",
    var default: Int? = 0,
    var created_at: String? = "",
    var updated_at: String? = "",
    var deleted_at: String? = "",
    var slug: String? = "",
    var is_blocked: Boolean? = false,
    var followers_count: Int? = 0,
    var following_count: Int? = 0,
    var post_count: Int? = 0,
    var is_private: Int? = 0,
    var is_own: Int? = 0,
    val slug_without_at: String? = "",
    val deep_link: String? = "",
    var account_following: Boolean? = false,
    var account_is_blocked: Boolean? = false,
    var mutual_follower_count: Int? = 0
) : Parcelable {

    // Nullable non-string values are preceded by a presence flag (1 = present, 0 = null).
    override fun writeToParcel(dest: Parcel, flags: Int) {
        // id is non-nullable, so it is written with no flag, and createFromParcel reads it back
        // first.
        dest.writeInt(id)
        if (user_id != null) {
            dest.writeInt(1)
            dest.writeInt(user_id!!)
        } else {
            dest.writeInt(0)
        }
        dest.writeString(nickname)
        if (avatar != null) {
            dest.writeInt(1)
            // The nested avatar writes its three strings inline right after its flag, and
            // Avatar.CREATOR reads them from that same position. Avatar's own field order is
            // therefore part of this layout as well.
            avatar!!.writeToParcel(dest, 0)
        } else {
            dest.writeInt(0)
        }
        dest.writeString(status)
        if (default != null) {
            dest.writeInt(1)
            dest.writeInt(default!!)
        } else {
            dest.writeInt(0)
        }
        dest.writeString(created_at)
        dest.writeString(updated_at)
        dest.writeString(deleted_at)
        dest.writeString(slug)
        if (is_blocked != null) {
            dest.writeInt(1)
            // Booleans are stored as ints. For example, is_blocked = true writes 1 then 1, false
            // writes 1 then 0, and null writes only 0.
            dest.writeInt(if (is_blocked!!) 1 else 0)
        } else {
            dest.writeInt(0)
        }
        if (followers_count != null) {
            dest.writeInt(1)
            dest.writeInt(followers_count!!)
        } else {
            dest.writeInt(0)
        }
        if (following_count != null) {
            dest.writeInt(1)
            dest.writeInt(following_count!!)
        } else {
            dest.writeInt(0)
        }
        if (post_count != null) {
            dest.writeInt(1)
            dest.writeInt(post_count!!)
        } else {
            dest.writeInt(0)
        }
        if (is_private != null) {
            dest.writeInt(1)
            dest.writeInt(is_private!!)
        } else {
            dest.writeInt(0)
        }
        if (is_own != null) {
            dest.writeInt(1)
            dest.writeInt(is_own!!)
        } else {
            dest.writeInt(0)
        }
        // slug_without_at and deep_link are vals but are still written, so the rebuilt object
        // keeps their values.
        dest.writeString(slug_without_at)
        dest.writeString(deep_link)
        if (account_following != null) {
            dest.writeInt(1)
            dest.writeInt(if (account_following!!) 1 else 0)
        } else {
            dest.writeInt(0)
        }
        if (account_is_blocked != null) {
            dest.writeInt(1)
            dest.writeInt(if (account_is_blocked!!) 1 else 0)
        } else {
            dest.writeInt(0)
        }
        if (mutual_follower_count != null) {
            dest.writeInt(1)
            dest.writeInt(mutual_follower_count!!)
        } else {
            dest.writeInt(0)
        }
    }

    /**
     * Returning 0 means the parcel carries no file descriptors.
     */
    override fun describeContents(): Int {
        return 0
    }

    class Creator : Parcelable.Creator<Account> {
        override fun createFromParcel(parcel: Parcel): Account {
            // Arguments are positional and must match both the constructor order and the exact
            // write order. Reads interleave flags and values, so swapping any two would misread
            // every field after them. When a flag reads 0, the value read is skipped and the field
            // becomes null, since nothing else was written for it.
            return Account(
                parcel.readInt(),
                if (parcel.readInt() != 0) parcel.readInt() else null,
                parcel.readString(),
                if (parcel.readInt() != 0) Avatar.CREATOR.createFromParcel(parcel) else null,
                parcel.readString(),
                if (parcel.readInt() != 0) parcel.readInt() else null,
                parcel.readString(),
                parcel.readString(),
                parcel.readString(),
                parcel.readString(),
                if (parcel.readInt() != 0) parcel.readInt() != 0 else null,
                if (parcel.readInt() != 0) parcel.readInt() else null,
                if (parcel.readInt() != 0) parcel.readInt() else null,
                if (parcel.readInt() != 0) parcel.readInt() else null,
                if (parcel.readInt() != 0) parcel.readInt() else null,
                if (parcel.readInt() != 0) parcel.readInt() else null,
                parcel.readString(),
                parcel.readString(),
                if (parcel.readInt() != 0) parcel.readInt() != 0 else null,
                if (parcel.readInt() != 0) parcel.readInt() != 0 else null,
                if (parcel.readInt() != 0) parcel.readInt() else null
            )
        }

        /**
         * Lets the framework allocate typed arrays when unparcelling lists or arrays of accounts.
         */
        override fun newArray(size: Int): Array<Account?> {
            return arrayOfNulls(size)
        }
    }

    companion object {
        @JvmField
        val CREATOR: Parcelable.Creator<Account> = Creator()
    }
}
