/*
 * Room row for a followed hash tag, with its counts, deep link, owning account and a following
 * flag that defaults to false.
 */
package app.jawab.chat.database.hashtags

import androidx.room.ColumnInfo
import androidx.room.Entity
import androidx.room.PrimaryKey

/**
 * The key is hashTagID alone, so a REPLACE insert with an existing ID overwrites that row.
 */
@Entity(tableName = "user_following_hash_tag")
data class HashTagFollowEntity(
    @PrimaryKey
    @ColumnInfo(name = "hashTagID")
    var hashTagID: Long?,
    @ColumnInfo(name = "accountId")
    var accountId: Long?,
    @ColumnInfo(name = "hashTag")
    var hashTag: String?,
    @ColumnInfo(name = "deepLink")
    var deepLink: String?,
    @ColumnInfo(name = "postsCount")
    var postsCount: Long?,
    @ColumnInfo(name = "followersCount")
    var followersCount: Long?,
    @ColumnInfo(name = "hashTagWithoutHashSign")
    var hashTagWithoutHashSign: String?,
    @ColumnInfo(name = "accountFollowing")
    var accountFollowing:Boolean=false
)
