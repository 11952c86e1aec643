/*
 * Holds one account record as Gson reads it from JSON, each property bound to its snake_case key
 * by @SerializedName, and makes it Parcelable so it can travel in an Intent or Bundle.
 * writeToParcel flattens the fields in declaration order, and Creator.createFromParcel reads them
 * back in exactly that order. The two methods must therefore change together: any field added,
 * removed or reordered in one needs the same change in the other. The existing flag scheme for
 * nullable values must also be kept.
 */
package app.jawab.chat.network.usermanagement

import android.os.Parcel
import android.os.Parcelable

import app.jawab.chat.model.Avatar

import com.google.gson.annotations.SerializedName

/**
 * Every constructor parameter has a default, so Kotlin also emits a no-argument constructor.
 * default and is_private are carried as Int while the other yes/no fields are Boolean, and the
 * parcel code keeps those types.
 */
data class AccountNetworkModel(
    @SerializedName("id") var id: Int = 0,
    @SerializedName("user_id") var user_id: Int? = 0,
    @SerializedName("nickname") var nickname: String? = "",
    @SerializedName("avatar") var avatar: Avatar? = null,
    @SerializedName("status") var status: String? = "",
    @SerializedName("default") var default: Int? = 0,
    @SerializedName("created_at") var created_at: String? = "",
    @SerializedName("updated_at") var updated_at: String? = "",
    @SerializedName("deleted_at") var deleted_at: String? = "",
    @SerializedName("slug") var slug: String? = "",
    @SerializedName("is_blocked") var is_blocked: Boolean? = false,
    @SerializedName("followers_count") var followers_count: Int? = 0,
    @SerializedName("following_count") var following_count: Int? = 0,
    @SerializedName("post_count") var post_count: Int? = 0,
    @SerializedName("is_private") var is_private: Int? = 0,
    @SerializedName("account_following") var account_following: Boolean? = false,
    @SerializedName("deep_link") var deep_link: String? = null,
    @SerializedName("account_is_blocked") var account_is_blocked: Boolean? = false,
    @SerializedName("mutual_follower_count") var mutual_follower_count: Int? = 0,
    @SerializedName("slug_without_at") var slug_without_at: String? = "",

):Parcelable{

    // Nullable values are written as a presence flag (1 or 0) followed by the value when present.
    override fun writeToParcel(parcel: Parcel, flags: Int) {
        // id is non-null, so it is written bare with no presence flag, and Creator reads the very
        // first int straight into id.
        parcel.writeInt(id)
        // The var property is copied to a local because Kotlin cannot smart-cast a mutable
        // property after the null check.
        val userId = user_id
        if (userId != null) {
            parcel.writeInt(1)
            parcel.writeInt(userId)
        } else {
            parcel.writeInt(0)
        }
        // Strings get no presence flag because Parcel.writeString records null itself and
        // readString returns it.
        parcel.writeString(nickname)
        val accountAvatar = avatar
        if (accountAvatar != null) {
            parcel.writeInt(1)
            // Avatar writes its own fields inline here, and Creator reads them back through
            // Avatar.CREATOR, so Avatar's write and read must agree with each other.
            accountAvatar.writeToParcel(parcel, 0)
        } else {
            parcel.writeInt(0)
        }
        parcel.writeString(status)
        val defaultValue = default
        if (defaultValue != null) {
            parcel.writeInt(1)
            parcel.writeInt(defaultValue)
        } else {
            parcel.writeInt(0)
        }
        parcel.writeString(created_at)
        parcel.writeString(updated_at)
        parcel.writeString(deleted_at)
        parcel.writeString(slug)
        val isBlocked = is_blocked
        if (isBlocked != null) {
            parcel.writeInt(1)
            // A non-null Boolean costs two ints, the flag and then 1 or 0. For example, is_blocked
            // = false writes 1, 0; true writes 1, 1; null writes only 0.
            parcel.writeInt(if (isBlocked) 1 else 0)
        } else {
            parcel.writeInt(0)
        }
        val followersCount = followers_count
        if (followersCount != null) {
            parcel.writeInt(1)
            parcel.writeInt(followersCount)
        } else {
            parcel.writeInt(0)
        }
        val followingCount = following_count
        if (followingCount != null) {
            parcel.writeInt(1)
            parcel.writeInt(followingCount)
        } else {
            parcel.writeInt(0)
        }
        val postCount = post_count
        if (postCount != null) {
            parcel.writeInt(1)
            parcel.writeInt(postCount)
        } else {
            parcel.writeInt(0)
        }
        val isPrivate = is_private
        if (isPrivate != null) {
            parcel.writeInt(1)
            parcel.writeInt(isPrivate)
        } else {
            parcel.writeInt(0)
        }
        val accountFollowing = account_following
        if (accountFollowing != null) {
            parcel.writeInt(1)
            parcel.writeInt(if (accountFollowing) 1 else 0)
        } else {
            parcel.writeInt(0)
        }
        parcel.writeString(deep_link)
        val accountIsBlocked = account_is_blocked
        if (accountIsBlocked != null) {
            parcel.writeInt(1)
            parcel.writeInt(if (accountIsBlocked) 1 else 0)
        } else {
            parcel.writeInt(0)
        }
        val mutualFollowerCount = mutual_follower_count
        if (mutualFollowerCount != null) {
            parcel.writeInt(1)
            parcel.writeInt(mutualFollowerCount)
        } else {
            parcel.writeInt(0)
        }
        // This is the last value written, and it pairs with the final readString in
        // createFromParcel.
        parcel.writeString(slug_without_at)
    }

    /**
     * Returns 0 because nothing written here is a file descriptor or other special object.
     */
    override fun describeContents(): Int {
        return 0
    }

    /**
     * Kotlin evaluates constructor arguments left to right, so the reads happen in parameter
     * order. Each nullable value reads its flag first and then its value. For example, user_id = 5
     * was written as 1, 5, so the flag is nonzero and 5 is read; null was written as 0, so no
     * value int is consumed.
     */
    class Creator : Parcelable.Creator<AccountNetworkModel> {
        override fun createFromParcel(parcel: Parcel): AccountNetworkModel {
            return AccountNetworkModel(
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
                if (parcel.readInt() != 0) parcel.readInt() != 0 else null,
                parcel.readString(),
                if (parcel.readInt() != 0) parcel.readInt() != 0 else null,
                if (parcel.readInt() != 0) parcel.readInt() else null,
                parcel.readString()
            )
        }

        /**
         * Returns an array of the requested size with every slot null, as Parcelable.Creator
         * requires.
         */
        override fun newArray(size: Int): Array<AccountNetworkModel?> {
            return arrayOfNulls(size)
        }
    }

    companion object {
        @JvmField
        val CREATOR: Parcelable.Creator<AccountNetworkModel> = Creator()
    }

}
