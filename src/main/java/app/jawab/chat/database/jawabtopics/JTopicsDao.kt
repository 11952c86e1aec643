/*
 * Room access to jawab_topics: inserts and updates that replace rows on conflict, a full wipe, and
 * a paged read that Room maps straight into Topic instead of JTopicEntity.
 */
package app.jawab.chat.database.jawabtopics

import androidx.paging.DataSource
import androidx.room.Dao
import androidx.room.Insert
import androidx.room.OnConflictStrategy
import androidx.room.Query
import androidx.room.Update

import app.jawab.chat.model.Topic

@Dao
interface JTopicsDao {
    @Insert(onConflict = OnConflictStrategy.REPLACE)
    suspend fun insert(entity: JTopicEntity)
    @Update(onConflict = OnConflictStrategy.REPLACE)
    suspend fun updateTopic(entity: JTopicEntity)
    @Query("DELETE FROM jawab_topics")
    suspend fun deleteAll()
    /**
     * Room fills Topic by matching its fields to the table's column names, so renaming either side
     * breaks this query's mapping.
     */
    @Query("SELECT * FROM jawab_topics")
    fun getAllTopics(): DataSource.Factory<Int, Topic>
}
