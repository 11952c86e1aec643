/*
 * Room data access for the report_settings table. Every method suspends, so callers must run them
 * from a coroutine.
 */
package app.jawab.chat.database.settings

import androidx.room.Dao
import androidx.room.Insert
import androidx.room.OnConflictStrategy
import androidx.room.Query
import androidx.room.Update

@Dao
interface ReportDAO {
    /**
     * With REPLACE, inserting a row whose id already exists overwrites that row.
     */
    @Insert(onConflict = OnConflictStrategy.REPLACE)
    suspend fun insert(entity: ReportsSettingsEntity)

    @Update
    suspend fun updateReport(entity: ReportsSettingsEntity)

    @Query("SELECT * FROM report_settings")
    suspend fun getAllReports(): List<ReportsSettingsEntity>

    /**
     * Returns null when no row has that id.
     */
    @Query("SELECT * FROM report_settings WHERE id = :reportId")
    suspend fun getReportById(reportId: Int): ReportsSettingsEntity?

    @Query("DELETE FROM report_settings")
    suspend fun deleteAll()
}
