/*
 * Writes hash tag follow rows; both inserts replace any row already stored under the same
 * hashTagID.
 */
package app.jawab.chat.database.hashtags

import androidx.room.Dao
import androidx.room.Insert
import androidx.room.OnConflictStrategy.REPLACE

@Dao
interface HashTagFollowingDao {
    @Insert(onConflict = REPLACE)
    suspend fun insert(entity: HashTagFollowEntity)
    @Insert(onConflict = REPLACE)
    suspend fun insertAll(entities : List<HashTagFollowEntity> )

}
