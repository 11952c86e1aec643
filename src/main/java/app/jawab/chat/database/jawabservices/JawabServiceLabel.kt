/*
 * English and Arabic label texts, embedded as two columns of jawab_services.
 */
package app.jawab.chat.database.jawabservices

import androidx.room.ColumnInfo

class JawabServiceLabel (
    @ColumnInfo(name = "label_en")
    val label_en : String = "",
    @ColumnInfo(name = "label_ar")
    val label_ar : String = "",
)
