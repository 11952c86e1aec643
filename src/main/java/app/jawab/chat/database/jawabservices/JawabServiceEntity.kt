/*
 * Room row for one service in jawab_services, keyed by id. Label, title, placeholder and category
 * objects are flattened into their own columns, and slider_images holds a JSON array string
 * written by JawabServicesCacheMapper.
 */
package app.jawab.chat.database.jawabservices

import androidx.room.ColumnInfo
import androidx.room.Embedded
import androidx.room.Entity
import androidx.room.PrimaryKey

/**
 * Embedded column names must stay distinct from each other and from the plain columns.
 */
@Entity(tableName = "jawab_services")
class JawabServiceEntity (
    @PrimaryKey
    @ColumnInfo(name = "id")
    val id : Int? = 0,
    @ColumnInfo(name = "icon")
    val icon : String? = "",
    @Embedded
    val label : JawabServiceLabel? = null,
    @ColumnInfo(name = "name")
    val name : String? = "",
    @ColumnInfo(name = "package_id")
    val package_id : String? = "",
    @ColumnInfo(name = "type")
    val type : String? = "",
    @ColumnInfo(name = "slider_images")
    val slider_images : String? = "",
    @ColumnInfo(name = "isVisible")
    val isVisible : Boolean = true,
    @Embedded
    val title : JawabServiceTitle? = null,
    @Embedded
    val placeholder : JawabServicePlaceHolder? = null,
    @Embedded
     val category : JawabServiceCategory? = null,
    @ColumnInfo(name = "init_url")
     val init_url : String? = null
)
