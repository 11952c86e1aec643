/*
 * Room access to jawab_services: writes by primary key id, lookup by id, read all and clear all.
 */
package app.jawab.chat.database.jawabservices

import androidx.room.Dao
import androidx.room.Insert
import androidx.room.OnConflictStrategy
import androidx.room.OnConflictStrategy.REPLACE
import androidx.room.Query
import androidx.room.Update

@Dao
interface JawabServicesDAO {
    @Insert(onConflict = REPLACE)
    suspend fun insert(entity: JawabServiceEntity)

    /**
     * Only an existing row with the same id is changed; no row is added when none matches.
     */
    @Update(onConflict = OnConflictStrategy.REPLACE)
    suspend fun updateJService(entity: JawabServiceEntity)

    /**
     * Returns null when no row has that id.
     */
    @Query("select * from jawab_services where id = :serviceId")
    suspend fun getServiceById(serviceId : Int) : JawabServiceEntity?

    @Query("SELECT * FROM jawab_services")
    suspend fun getAllJServices(): List<JawabServiceEntity>

    @Query("DELETE FROM jawab_services")
    suspend fun deleteAll()
}
