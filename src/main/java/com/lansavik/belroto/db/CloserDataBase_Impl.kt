package com.lansavik.belroto.db

import androidx.room.DatabaseConfiguration
import androidx.room.InvalidationTracker
import androidx.room.RoomOpenHelper
import androidx.sqlite.db.SupportSQLiteDatabase
import androidx.sqlite.db.SupportSQLiteOpenHelper
import app.history.dao.DiaryUnsavedDao
import app.history.dao.DiaryUnsavedDaoImpl
import app.history.dao.HistoryTrackSaveTimeDao
import app.history.dao.ImReportDao
import app.history.dao.ImReportDaoImpl
import app.history.dao.MovieHistoryDao
import app.history.dao.MovieHistoryDaoImpl
import app.history.dao.MovieSearchHistoryDao
import app.history.dao.MsgDao
import app.history.dao.SearchHistoryDaoImpl
import app.history.dao.TrackHistoryDao
import app.history.dao.TrackSaveTimeDaoImpl
import app.history.dao.TrackUserDao

/**
 * The implementation Room loads for CloserDataBase (what its annotation processor would generate):
 * the tables of schema version 7, as the migrations in DataBaseHelper leave them, and the DAOs
 * that have an implementation. The message DAO (tb_msg, read by no screen) has none, so its getter
 * answers null, which DataBaseHelper's calls take as "nothing stored".
 */
class CloserDataBase_Impl : CloserDataBase() {
    private val daos = HashMap<String, Any>()

    override fun createOpenHelper(config: DatabaseConfiguration): SupportSQLiteOpenHelper {
        val openHelper = RoomOpenHelper(config, object : RoomOpenHelper.Delegate(7) {
            override fun createAllTables(db: SupportSQLiteDatabase) = TABLES.forEach { db.execSQL(it) }

            override fun dropAllTables(db: SupportSQLiteDatabase) =
                NAMES.forEach { db.execSQL("DROP TABLE IF EXISTS `$it`") }

            override fun onCreate(db: SupportSQLiteDatabase) {}

            override fun onOpen(db: SupportSQLiteDatabase) {
                mDatabase = db
                internalInitInvalidationTracker(db)
            }

            override fun onPreMigrate(db: SupportSQLiteDatabase) {}

            override fun onPostMigrate(db: SupportSQLiteDatabase) {}

            override fun onValidateSchema(db: SupportSQLiteDatabase) = RoomOpenHelper.ValidationResult(true, null)
        }, IDENTITY, IDENTITY)
        val sqliteConfig = SupportSQLiteOpenHelper.Configuration.builder(config.context)
            .name(config.name).callback(openHelper).build()
        return config.sqliteOpenHelperFactory.create(sqliteConfig)
    }

    override fun createInvalidationTracker() = InvalidationTracker(this, HashMap(), HashMap(), *NAMES)

    override fun clearAllTables() {
        val db = openHelper.writableDatabase
        try {
            beginTransaction()
            NAMES.forEach { db.execSQL("DELETE FROM `$it`") }
            setTransactionSuccessful()
        } finally {
            endTransaction()
        }
    }

    @Suppress("UNCHECKED_CAST")
    @Synchronized
    private fun <T : Any> dao(name: String, create: () -> T): T = daos.getOrPut(name, create) as T

    override fun getTrackUserDao(): MsgDao? = null

    override fun getDiaryUnsavedDao(): MovieHistoryDao? = dao("movieHistory") { MovieHistoryDaoImpl(this) }

    override fun getMovieSearchHistoryDao(): MovieSearchHistoryDao? = dao("movieSearch") { SearchHistoryDaoImpl(this) }

    override fun getMsgDao(): DiaryUnsavedDao? = dao("diaryUnsaved") { DiaryUnsavedDaoImpl(this) }

    override fun getMovieHistoryDao(): HistoryTrackSaveTimeDao? = dao("trackSaveTime") { TrackSaveTimeDaoImpl(this) }

    override fun getImReportDao(): ImReportDao? = dao("imReport") { ImReportDaoImpl(this) }

    override fun getHistoryTrackSaveTimeDao(): TrackUserDao? = dao("track") { TrackHistoryDao(this) }

    companion object {
        private const val IDENTITY = "closer_database_v7"

        private val NAMES = arrayOf(
            "tb_msg", "tb_movie_history", "tb_movie_search_history", "diaryUnsaved", "tb_im_report",
            "track_history", "track_save_time"
        )

        private val TABLES = listOf(
            "CREATE TABLE IF NOT EXISTS `tb_msg` (`id` INTEGER PRIMARY KEY AUTOINCREMENT NOT NULL, `pareId` INTEGER NOT NULL, `from` TEXT NOT NULL, `content` TEXT NOT NULL, `date` INTEGER NOT NULL, `sendSuccess` INTEGER NOT NULL, `showTime` INTEGER NOT NULL)",
            "CREATE TABLE IF NOT EXISTS `tb_movie_history` (`id` INTEGER PRIMARY KEY AUTOINCREMENT NOT NULL, `title` TEXT NOT NULL, `cover` TEXT NOT NULL, `watchDate` TEXT NOT NULL, `timeStamp` INTEGER NOT NULL, `watchUrl` TEXT NOT NULL, `playUrl` TEXT NOT NULL DEFAULT '')",
            "CREATE TABLE IF NOT EXISTS `tb_movie_search_history` (`id` INTEGER PRIMARY KEY AUTOINCREMENT NOT NULL, `timeStamp` INTEGER NOT NULL, `searchTime` TEXT, `searchContent` TEXT, `searchUrl` TEXT)",
            "CREATE TABLE IF NOT EXISTS `diaryUnsaved` (`time` INTEGER NOT NULL, `content` TEXT NOT NULL, `emotion` INTEGER NOT NULL, `reasons` TEXT NOT NULL, `filePath` TEXT NOT NULL, `isPrivate` INTEGER NOT NULL, PRIMARY KEY(`time`))",
            "CREATE TABLE IF NOT EXISTS `tb_im_report` (`id` TEXT NOT NULL, `date` TEXT, `failCount` INTEGER NOT NULL, PRIMARY KEY(`id`))",
            "CREATE TABLE IF NOT EXISTS `track_history` (`address` TEXT NOT NULL, `createdAt` TEXT NOT NULL, `lat` REAL NOT NULL, `lng` REAL NOT NULL, `latA` REAL NOT NULL, `lngA` REAL NOT NULL, `type` INTEGER NOT NULL, `userId` TEXT NOT NULL, `direction` REAL NOT NULL, `speed` REAL NOT NULL, `arrivalTime` INTEGER NOT NULL, `leaveTime` INTEGER NOT NULL, `accuracy` REAL NOT NULL, `timeperiod` INTEGER NOT NULL, `tableId` INTEGER PRIMARY KEY AUTOINCREMENT NOT NULL, `dataDate` INTEGER NOT NULL, `id` INTEGER NOT NULL)",
            "CREATE TABLE IF NOT EXISTS `track_save_time` (`id` INTEGER NOT NULL, `updateTime` TEXT NOT NULL, `isSelf` INTEGER NOT NULL, PRIMARY KEY(`id`))"
        )
    }
}
