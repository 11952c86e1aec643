/*
 * English and Arabic title texts, embedded as two columns of jawab_services.
 */
package app.jawab.chat.database.jawabservices

import androidx.room.ColumnInfo

class JawabServiceTitle (
    @ColumnInfo(name = "text_en")
    val text_en : String = "",
    @ColumnInfo(name = "text_ar")
    val text_ar : String = ""
)
