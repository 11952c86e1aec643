/*
 * Holds one post with its author account, interaction counts, related posts and extra info, and
 * writes it to an Android Parcel and reads it back by hand. writeToParcel and createFromParcel
 * must handle the fields in exactly the same order. Each nullable Int or nested object is preceded
 * by a 1/0 presence flag so that null survives the round trip. A separate equals overload compares
 * only a few fields.
 */
package app.jawab.chat.model

import android.os.Parcel
import android.os.Parcelable

import androidx.annotation.Keep

import app.jawab.chat.model.network.InteractionsNetworkModel

import java.util.ArrayList
import kotlinx.parcelize.parcelableCreator

/**
 * The parcel reader passes its values to this constructor by position, so the order of these
 * parameters is the read order.
 */
@Keep
data class PostData(
    var account_interaction: String? = null,
    var isHidden: Boolean = false,
    var positionAdapter: Int = 0,
    var account: Account = Account(),
    val account_id: Int? = 0,
    var children_count: Int? = 0,
    val content: String? = "",
    val created_at: String? = "",
    val deleted_at: String? = "",
    val id: Int? = 0,
    val is_status: Int? = 0,
    val parent_post_id: String? = "",
    var interactions: InteractionsNetworkModel? = null,
    val related: ArrayList<PostRelated> = arrayListOf(),
    val related_post_id: String? = "",
    val type: String? = "",
    val deep_link: String? = "",
    val updated_at: String? = "",
    val extra_info: ExtraInfo? = null,
    var index: Int = 0
) : Parcelable {

    /**
     * This is an overload taking PostData, not an override of Any.equals, so == and collections
     * still use the data-class equality over every field. It ignores content and timestamps. If
     * both interactions are null, the vote_up and viewed checks compare null with null and pass.
     */
    fun equals(other: PostData): Boolean{
        return (this.id == other.id
                && this.account_id == other.account_id
                && this.account_interaction == other.account_interaction
                && this.interactions?.vote_up == other.interactions?.vote_up
                && this.interactions?.viewed == other.interactions?.viewed
                && this.children_count == other.children_count)
    }

    override fun writeToParcel(parcel: Parcel, flags: Int) {
        parcel.writeString(account_interaction)
        parcel.writeInt(if (isHidden) 1 else 0)
        parcel.writeInt(positionAdapter)
        // account is non-null, so it is written with no presence flag and read back directly
        // through Account.CREATOR.
        account.writeToParcel(parcel, 0)
        // For account_id = 5 this writes 1 then 5, and the reader returns 5. For null it writes
        // only 0, and the reader returns null rather than the default 0.
        account_id?.let {
            parcel.writeInt(1)
            parcel.writeInt(it)
        } ?: run {
            parcel.writeInt(0)
        }
        children_count?.let {
            parcel.writeInt(1)
            parcel.writeInt(it)
        } ?: run {
            parcel.writeInt(0)
        }
        parcel.writeString(content)
        parcel.writeString(created_at)
        parcel.writeString(deleted_at)
        id?.let {
            parcel.writeInt(1)
            parcel.writeInt(it)
        } ?: run {
            parcel.writeInt(0)
        }
        is_status?.let {
            parcel.writeInt(1)
            parcel.writeInt(it)
        } ?: run {
            parcel.writeInt(0)
        }
        parcel.writeString(parent_post_id)
        // Nested objects use the same 1/0 flag as nullable Ints, followed by their own parcel
        // data.
        interactions?.let {
            parcel.writeInt(1)
            it.writeToParcel(parcel, 0)
        } ?: run {
            parcel.writeInt(0)
        }
        // The size goes first so the reader knows how many PostRelated entries follow. An empty
        // list writes just 0.
        parcel.writeInt(related.size)
        related.forEach {
            it.writeToParcel(parcel, 0)
        }
        parcel.writeString(related_post_id)
        parcel.writeString(type)
        parcel.writeString(deep_link)
        parcel.writeString(updated_at)
        extra_info?.let {
            parcel.writeInt(1)
            it.writeToParcel(parcel, 0)
        } ?: run {
            parcel.writeInt(0)
        }
        parcel.writeInt(index)
    }

    override fun describeContents(): Int {
        return 0
    }

    /**
     * Parcelable requires the companion to be named CREATOR.
     */
    companion object CREATOR : Parcelable.Creator<PostData> {
        override fun createFromParcel(parcel: Parcel): PostData {
            return PostData(
                parcel.readString(),
                parcel.readInt() != 0,
                parcel.readInt(),
                Account.CREATOR.createFromParcel(parcel),
                if (parcel.readInt() != 0) parcel.readInt() else null,
                if (parcel.readInt() != 0) parcel.readInt() else null,
                parcel.readString(),
                parcel.readString(),
                parcel.readString(),
                if (parcel.readInt() != 0) parcel.readInt() else null,
                if (parcel.readInt() != 0) parcel.readInt() else null,
                parcel.readString(),
                if (parcel.readInt() != 0) InteractionsNetworkModel.CREATOR.createFromParcel(
                    parcel
                ) else null,
                ArrayList<PostRelated>().apply {
                    val size = parcel.readInt()
                    for (i in 0 until size) {
                        // parcelableCreator looks up the creator that kotlinx.parcelize provides
                        // for PostRelated, since none is called directly.
                        add(parcelableCreator<PostRelated>().createFromParcel(parcel))
                    }
                },
                parcel.readString(),
                parcel.readString(),
                parcel.readString(),
                parcel.readString(),
                if (parcel.readInt() != 0) ExtraInfo.CREATOR.createFromParcel(parcel) else null,
                parcel.readInt()
            )
        }

        override fun newArray(size: Int): Array<PostData?> {
            return arrayOfNulls(size)
        }
    }
}
