/*
 * Room access to tb_movie_search_history: reads all past searches with the newest timeStamp first,
 * finds entries by exact search text, and inserts, updates or deletes single beans.
 */
package app.history.dao

import androidx.room.Dao
import androidx.room.Delete
import androidx.room.Insert
import androidx.room.Query
import androidx.room.Update
import com.lansavik.belroto.bean.MovieSearchHistoryBean

@Dao
interface MovieSearchHistoryDao
{
    @Query("select * from tb_movie_search_history order by timeStamp desc")
    suspend fun getAll(): List<MovieSearchHistoryBean>

    // Plain @Insert uses Room's default abort strategy, so inserting a conflicting primary key
    // throws.
    @Insert
    suspend fun insert(history: MovieSearchHistoryBean?)

    @Update
    suspend fun update(history: MovieSearchHistoryBean?)

    // This is an exact match on searchContent; every row with that text is returned, and the list
    // is empty when none exists.
    @Query("select * from tb_movie_search_history where searchContent=(:searchContent)")
    suspend fun getBySearchContent(searchContent:String) : List<MovieSearchHistoryBean>

    @Delete
    suspend fun delete(history: MovieSearchHistoryBean?)
}
