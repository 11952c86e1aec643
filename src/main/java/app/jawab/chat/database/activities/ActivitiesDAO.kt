/*
 * Room access to the user_activities table: single inserts, deletes by id or all at once, and
 * paged reads.
 */
package app.jawab.chat.database.activities

import androidx.paging.DataSource
import androidx.room.Dao
import androidx.room.Insert
import androidx.room.Query

@Dao
interface ActivitiesDAO {
    @Insert
    fun insert(userActivity:UserActivityEntity)

    @Query("DELETE FROM user_activities WHERE id = :id")
    fun delete(id: Int)

    @Query("DELETE FROM user_activities")
    fun deleteAllActivities()

    @Query("SELECT * FROM user_activities Order by id desc")
    fun getAllActivities(): DataSource.Factory<Int,UserActivityEntity>
}
