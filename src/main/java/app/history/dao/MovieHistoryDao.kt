/*
 * Room access to tb_movie_history: reads the whole history with the newest timeStamp first, finds
 * entries by an exact title and playUrl pair, and inserts, updates or deletes single beans.
 */
package app.history.dao

import androidx.room.Dao
import androidx.room.Delete
import androidx.room.Insert
import androidx.room.Query
import androidx.room.Update
import com.lansavik.belroto.bean.MovieHistoryBean

@Dao
interface MovieHistoryDao
{
    @Query("select * from tb_movie_history order by timeStamp desc")
    suspend fun getAll(): List<MovieHistoryBean>

    @Insert
    suspend fun insert(history: MovieHistoryBean?)

    @Update
    suspend fun update(history: MovieHistoryBean?)

    // Both title and playUrl must match exactly, and the list is empty when no entry has that
    // pair.
    @Query("select * from tb_movie_history where title=(:title) and playUrl=(:playUrl)")
    suspend fun getByTitleAndUrl(title:String,playUrl:String):List<MovieHistoryBean>

    @Delete
    suspend fun delete(history: MovieHistoryBean?)
}
