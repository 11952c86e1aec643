/*
 * English and Arabic category names, embedded as two columns of jawab_services.
 */
package app.jawab.chat.database.jawabservices

import androidx.room.ColumnInfo

class JawabServiceCategory (
    @ColumnInfo(name = "category_en")
    val category_en: String = "",
    @ColumnInfo(name = "category_ar")
    val category_ar: String = ""
)
