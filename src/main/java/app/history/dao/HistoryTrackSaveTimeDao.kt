/*
 * Room access to track_save_time: inserts that replace on conflict, lookups by updateTime string
 * and isSelf flag, and removal of rows either by age or all at once.
 */
package app.history.dao

import androidx.room.Dao
import androidx.room.Insert
import androidx.room.OnConflictStrategy
import androidx.room.Query
import com.lansavik.belroto.bean.HistoryTrackSaveTime

@Dao
interface HistoryTrackSaveTimeDao {

    @Insert(onConflict = OnConflictStrategy.REPLACE)
    suspend fun insert(bean: HistoryTrackSaveTime)

    @Query("select * from track_save_time where updateTime=(:date) and isSelf=(:isSelf)")
    suspend fun getByDateAndSelf(date:String,isSelf: Boolean):List<HistoryTrackSaveTime>

    /**
     * Removes rows whose id is below time minus 604800, which is seven spans of 86400;
     * time=1000000 gives a cutoff of 395200.
     */
    @Query("delete from track_save_time where id<(:time - 7*86400)")
    suspend fun deleteBefore(time:Long)

    @Query("delete from track_save_time")
    suspend fun deleteAll()

}
