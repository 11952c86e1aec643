package app.jawab.chat.database.account

import androidx.room.ColumnInfo

/**
 * Prefixed column names keep these fields distinct inside the accounts table. normalSize is stored
 * as avatar_400.
 */
class AvatarEntity(
    @ColumnInfo(name = "avatar_original") val original: String? = "",
    @ColumnInfo(name = "avatar_small") val smallSize: String? = "",
    @ColumnInfo(name = "avatar_400") val normalSize: String? = ""
)
