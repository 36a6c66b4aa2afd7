/*
 * Room access to track_history TrackUser rows: inserts that replace on conflict, deleting all rows
 * or only old ones, and lookups either for one userId or for every other user, matched by exact
 * dataDate or by a one-day arrivalTime window.
 */
package app.history.dao

import androidx.room.Dao
import androidx.room.Insert
import androidx.room.OnConflictStrategy
import androidx.room.Query
import com.lansavik.belroto.bean.TrackUser

@Dao
interface TrackUserDao {

    @Insert(onConflict = OnConflictStrategy.REPLACE)
    suspend fun insert(trackUser: TrackUser)

    @Query("delete from track_history")
    suspend fun deleteAll()

    /**
     * Deletes rows whose dataDate is below time minus 604800, which is seven spans of 86400;
     * time=700000 removes rows with dataDate under 95200.
     */
    @Query("delete from track_history where dataDate <(:time - 86400 * 7)")
    suspend fun deleteOlderThan(time:Long)

    @Query("select * from track_history where dataDate=(:date) and userId=(:userId)")
    suspend fun getByDateAndUser(date:Long,userId: String):List<TrackUser>

    @Query("select * from track_history where dataDate=(:date)and userId!=(:userId)")
    suspend fun getByDateExcludingUser(date:Long,userId: String):List<TrackUser>

    /**
     * The window is open at both ends, so for time=0 it keeps arrivalTime values from 1 to 86399,
     * and it only keeps rows of type 2.
     */
    @Query("select * from track_history where arrivalTime>(:time) and arrivalTime <(:time + 86400) and userId=(:userId) and type = 2")
    suspend fun getArrivalAfterForUser(time:Long,userId: String):List<TrackUser>

    /**
     * Uses the same window and type filter as the query above, but for every userId other than the
     * given one.
     */
    @Query("select * from track_history where arrivalTime>(:time) and arrivalTime <(:time + 86400) and userId!=(:userId) and type = 2")
    suspend fun getArrivalAfterExcludingUser(time:Long,userId: String):List<TrackUser>
}
