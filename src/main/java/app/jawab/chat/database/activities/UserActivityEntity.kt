/*
 * Defines the Room row for the user_activities table, holding one stored notification per row with
 * every column nullable. ActivitiesMapper fills the notification fields but does not set provider
 * or the campaign columns, so those default to null.
 */
package app.jawab.chat.database.activities

import androidx.annotation.NonNull
import androidx.room.ColumnInfo
import androidx.room.Entity
import androidx.room.PrimaryKey

/**
 * A null id lets Room generate the key on insert. timeDelivered defaults to 0 and interaction to
 * an empty string, while the other columns default to null.
 */
@Entity(tableName = "user_activities")
data class UserActivityEntity(

    @PrimaryKey(autoGenerate = true)
    @NonNull
    var id: Int? = null,

    @ColumnInfo(name = "notificationID")
    var notificationID: String? = null,

    @ColumnInfo(name = "accountSenderID")
    var accountSenderID: Int? = null,


    @ColumnInfo(name = "timeDelivered")
    var timeDelivered: Long? = 0,

    @ColumnInfo(name = "messageContent")
    var messageContent: String? = null,

    @ColumnInfo(name = "contentType")
    var contentType:String? = null,

    @ColumnInfo(name = "senderName")
    var senderName: String? = null,


    @ColumnInfo(name = "deepLink")
    var deepLink: String? = null,

    @ColumnInfo(name = "avatar")
    var avatar: String? = null,

    @ColumnInfo(name = "interaction")
    var interaction:String? = "",

    @ColumnInfo(name = "provider")
    var provider: String? = null,

    @ColumnInfo(name = "campaignNotificationID")
    var campaignNotificationID: String? = null,

    @ColumnInfo(name = "campaignID")
    var campaignID: String? = null,

    @ColumnInfo(name = "campaignType")
    var campaignType: String? = null

)
