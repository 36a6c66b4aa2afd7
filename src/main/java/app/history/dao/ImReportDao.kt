/*
 * Room access to tb_im_report holding IMReportBean rows, with an insert that replaces on conflict,
 * plus update, delete, a full read and a lookup by id.
 */
package app.history.dao

import androidx.room.Dao
import androidx.room.Delete
import androidx.room.Insert
import androidx.room.OnConflictStrategy
import androidx.room.Query
import androidx.room.Update
import com.lansavik.belroto.bean.IMReportBean

@Dao
interface ImReportDao {
    @Query("select * from tb_im_report")
    suspend fun getAll(): List<IMReportBean?>?

    @Update
    suspend fun update(diary: IMReportBean?)

    @Insert(onConflict = OnConflictStrategy.REPLACE)
    suspend fun insert(history: IMReportBean?)

    @Delete
    suspend fun delete(diary: IMReportBean?)

    /**
     * The msgId argument is matched against the id column, and a miss yields null.
     */
    @Query("select * from tb_im_report where id=(:msgId)")
    suspend fun getById(msgId: String): IMReportBean?
}
