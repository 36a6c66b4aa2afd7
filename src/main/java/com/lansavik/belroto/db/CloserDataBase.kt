/*
 * Room database with seven entity tables in schema version 7. Room implements each abstract getter
 * according to its declared return type, not its name. For example, getTrackUserDao returns a
 * MsgDao and getMsgDao returns a DiaryUnsavedDao.
 */
package com.lansavik.belroto.db

import androidx.room.Database
import androidx.room.RoomDatabase
import app.history.dao.DiaryUnsavedDao
import app.history.dao.HistoryTrackSaveTimeDao
import app.history.dao.ImReportDao
import app.history.dao.MovieHistoryDao
import app.history.dao.MovieSearchHistoryDao
import app.history.dao.MsgDao
import app.history.dao.TrackUserDao
import com.lansavik.belroto.bean.DiaryUnsavedBean
import com.lansavik.belroto.bean.HistoryTrackSaveTime
import com.lansavik.belroto.bean.IMReportBean
import com.lansavik.belroto.bean.MovieHistoryBean
import com.lansavik.belroto.bean.MovieSearchHistoryBean
import com.lansavik.belroto.bean.MsgDBBean
import com.lansavik.belroto.bean.TrackUser

/**
 * Changing these entities needs a higher version and a matching Room migration, or the database
 * must be rebuilt.
 */
@Database(
    entities = [MsgDBBean::class, MovieHistoryBean::class, MovieSearchHistoryBean::class,
        DiaryUnsavedBean::class, IMReportBean::class, TrackUser::class, HistoryTrackSaveTime::class],
    version = 7)
abstract class CloserDataBase : RoomDatabase() {
    abstract fun getTrackUserDao(): MsgDao?
    abstract fun getDiaryUnsavedDao(): MovieHistoryDao?
    abstract fun getMovieSearchHistoryDao(): MovieSearchHistoryDao?
    abstract fun getMsgDao(): DiaryUnsavedDao?
    abstract fun getMovieHistoryDao(): HistoryTrackSaveTimeDao?
    abstract fun getImReportDao(): ImReportDao?
    abstract fun getHistoryTrackSaveTimeDao(): TrackUserDao?
}
