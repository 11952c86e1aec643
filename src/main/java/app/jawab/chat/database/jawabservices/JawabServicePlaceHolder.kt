/*
 * English and Arabic placeholder texts, embedded as two columns of jawab_services.
 */
package app.jawab.chat.database.jawabservices

import androidx.room.ColumnInfo

class JawabServicePlaceHolder (
    @ColumnInfo(name = "placeholder_en")
    val placeholder_en: String = "",
    @ColumnInfo(name = "placeholder_ar")
    val placeholder_ar: String = ""
)
