/*
 * Room access to the message table of EMARecoverMessage rows: inserts that replace on conflict,
 * wiping the whole table, counting rows and reading them in slices.
 */
package app.history.dao

import androidx.room.Dao
import androidx.room.Insert
import androidx.room.OnConflictStrategy
import androidx.room.Query
import com.lansavik.belroto.bean.EMARecoverMessage

@Dao
interface EmaRecoverMessageDao {

    @Insert(onConflict = OnConflictStrategy.REPLACE)
    suspend fun insertMessage(message: EMARecoverMessage)

    @Query("delete from message")
    suspend fun deleteAll()

    /**
     * The page argument is used directly as a row offset, not as a page index: page=20, size=10
     * skips 20 rows and returns up to 10.
     */
    @Query("select * from message limit:size offset:page")
    suspend fun getMessagesPage(page: Int, size:Int): List<EMARecoverMessage>

    @Query("select count(*) from message")
    suspend fun count(): Int
}
