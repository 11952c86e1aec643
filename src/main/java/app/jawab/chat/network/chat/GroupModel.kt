/*
 * Models the group payload returned by the chat endpoints and makes it Parcelable, down through
 * the group Result and each Member. Every nullable non-String field is written as an int flag: 1
 * followed by the value, or 0 alone. Strings go through writeString, which carries null itself.
 * Each Parcel constructor reads fields in exactly the order writeToParcel wrote them, so adding,
 * removing or reordering a field must change both sides together.
 */
package app.jawab.chat.network.chat

import android.os.Parcel
import android.os.Parcelable
import app.jawab.chat.model.Account
import app.jawab.chat.model.Avatar

data class GroupModel(
    val result: Result?
) : Parcelable {
    /**
     * Reads the presence flag first; only a nonzero flag consumes the Result that follows,
     * matching writeToParcel below.
     */
    constructor(parcel: Parcel) : this(
        parcel.readInt().takeIf { it != 0 }?.let { Result.CREATOR.createFromParcel(parcel) }
    )

    override fun writeToParcel(parcel: Parcel, flags: Int) {
        result?.let {
            parcel.writeInt(1)
            it.writeToParcel(parcel, 0)
        } ?: parcel.writeInt(0)
    }

    override fun describeContents(): Int = 0

    /**
     * Defaults apply only when Kotlin code omits an argument. The Parcel constructor passes null
     * explicitly when a flag is 0, so a parceled null id stays null rather than becoming 0.
     */
    data class Result(
        val id: Int? = 0,
        val created_by: Int? = 0,
        val name: String? = "",
        val created_at: String? = "",
        val updated_at: String? = "",
        val topic: String? = "",
        val avatar: Avatar? = Avatar(""),
        val members: List<Member>? = null
    ) : Parcelable {
        /**
         * For example, id = 7 was written as 1, 7 and reads back as 7. A null id was written as 0
         * alone, so the second readInt is skipped.
         */
        constructor(parcel: Parcel) : this(
            id = if (parcel.readInt() != 0) parcel.readInt() else null,
            created_by = if (parcel.readInt() != 0) parcel.readInt() else null,
            name = parcel.readString(),
            created_at = parcel.readString(),
            updated_at = parcel.readString(),
            topic = parcel.readString(),
            avatar = parcel.readInt().takeIf { it != 0 }?.let { Avatar.CREATOR.createFromParcel(parcel) },
            members = if (parcel.readInt() != 0) {
                val size = parcel.readInt()
                ArrayList<Member>(size).apply {
                    // Each Member reads its fields from the shared parcel position, so the count
                    // must match the number of members actually written.
                    repeat(size) { add(Member.CREATOR.createFromParcel(parcel)) }
                }
            } else null
        )

        /**
         * The write order here defines the layout that the Parcel constructor above reads.
         */
        override fun writeToParcel(parcel: Parcel, flags: Int) {
            id?.let { parcel.writeInt(1); parcel.writeInt(it) } ?: parcel.writeInt(0)
            created_by?.let { parcel.writeInt(1); parcel.writeInt(it) } ?: parcel.writeInt(0)
            parcel.writeString(name)
            parcel.writeString(created_at)
            parcel.writeString(updated_at)
            parcel.writeString(topic)
            // A null avatar is sent as 0 and comes back null, not as the default Avatar("").
            avatar?.let {
                parcel.writeInt(1)
                it.writeToParcel(parcel, 0)
            } ?: parcel.writeInt(0)
            members?.let {
                parcel.writeInt(1)
                parcel.writeInt(it.size)
                it.forEach { member -> member.writeToParcel(parcel, 0) }
            } ?: parcel.writeInt(0)
        }

        override fun describeContents(): Int = 0

        companion object {
            @JvmField
            val CREATOR = object : Parcelable.Creator<Result> {
                override fun createFromParcel(parcel: Parcel): Result = Result(parcel)
                override fun newArray(size: Int): Array<Result?> = arrayOfNulls(size)
            }
        }

        /**
         * One group participant. Its nullable Ints and optional Account use the same
         * flag-then-value encoding as Result.
         */
        data class Member(
            val id: Int? = 0,
            val account_group_id: Int? = 0,
            val account_id: Int? = 0,
            val is_admin: Int? = 0,
            val created_at: String? = "",
            val updated_at: String? = "",
            val account: Account? = Account()
        ) : Parcelable {
            /**
             * Reads four flagged ints, two strings, then an optional Account, mirroring
             * writeToParcel below.
             */
            constructor(parcel: Parcel) : this(
                id = if (parcel.readInt() != 0) parcel.readInt() else null,
                account_group_id = if (parcel.readInt() != 0) parcel.readInt() else null,
                account_id = if (parcel.readInt() != 0) parcel.readInt() else null,
                is_admin = if (parcel.readInt() != 0) parcel.readInt() else null,
                created_at = parcel.readString(),
                updated_at = parcel.readString(),
                account = if (parcel.readInt() != 0) {
                    Account.CREATOR.createFromParcel(parcel)
                } else null
            )

            override fun writeToParcel(parcel: Parcel, flags: Int) {
                id?.let { parcel.writeInt(1); parcel.writeInt(it) } ?: parcel.writeInt(0)
                account_group_id?.let { parcel.writeInt(1); parcel.writeInt(it) } ?: parcel.writeInt(0)
                account_id?.let { parcel.writeInt(1); parcel.writeInt(it) } ?: parcel.writeInt(0)
                is_admin?.let { parcel.writeInt(1); parcel.writeInt(it) } ?: parcel.writeInt(0)
                parcel.writeString(created_at)
                parcel.writeString(updated_at)
                account?.let {
                    parcel.writeInt(1)
                    it.writeToParcel(parcel, 0)
                } ?: parcel.writeInt(0)
            }

            override fun describeContents(): Int = 0

            companion object {
                @JvmField
                val CREATOR = object : Parcelable.Creator<Member> {
                    override fun createFromParcel(parcel: Parcel): Member = Member(parcel)
                    override fun newArray(size: Int): Array<Member?> = arrayOfNulls(size)
                }
            }
        }
    }

    companion object {
        /**
         * Static CREATOR for the outer model; it delegates to the Parcel constructor, which reads
         * the flag and then the Result.
         */
        @JvmField
        val CREATOR = object : Parcelable.Creator<GroupModel> {
            override fun createFromParcel(parcel: Parcel): GroupModel = GroupModel(parcel)
            override fun newArray(size: Int): Array<GroupModel?> = arrayOfNulls(size)
        }
    }
}
