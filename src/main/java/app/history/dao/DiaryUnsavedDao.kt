/*
 * Room data access for the diaryUnsaved table: inserts, updates and deletes DiaryUnsavedBean rows,
 * and reads either every row or the one stored for a given time.
 */
package app.history.dao

import androidx.room.Dao
import androidx.room.Delete
import androidx.room.Insert
import androidx.room.Query
import androidx.room.Update
import com.lansavik.belroto.bean.DiaryUnsavedBean

@Dao
interface DiaryUnsavedDao {

    @Insert
    suspend fun insertDiary(data: DiaryUnsavedBean)

    @Update
    suspend fun updateDiary(diary: DiaryUnsavedBean)

    @Delete
    suspend fun deleteDiary(diary: DiaryUnsavedBean?)

    @Delete
    suspend fun deleteDiaries(list:List<DiaryUnsavedBean>?)

    @Query("select * from diaryUnsaved")
    suspend fun getAllDiaries(): List<DiaryUnsavedBean>

    /**
     * Returns null when no row has that time.
     */
    @Query("select * from diaryUnsaved where time=(:time)")
    suspend fun getDiaryByTime(time: Long): DiaryUnsavedBean?
}
