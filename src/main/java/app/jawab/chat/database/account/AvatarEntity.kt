package app.jawab.chat.database.account

import androidx.room.ColumnInfo

/**
 * Embedded in the accounts table, whose avatar columns carry these names: original, smallSize and
 * normalSize.
 */
class AvatarEntity(
    @ColumnInfo(name = "original") val original: String? = "",
    @ColumnInfo(name = "smallSize") val smallSize: String? = "",
    @ColumnInfo(name = "normalSize") val normalSize: String? = ""
)
