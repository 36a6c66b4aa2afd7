/*
 * Builds one Room database named closer_database on first use of a lazy process-wide singleton,
 * and forwards calls to its DAOs for diaries, IM report failures, movie watch and search history,
 * location tracks and messages. Every call reaches the DAOs through the nullable database field
 * with safe calls, so a null database turns writes into no-ops and queries into null results. The
 * companion holds the schema migrations that Room chains from a device's stored version up to
 * version 7. Movie and search history inserts reuse a matching row or insert and then trim the
 * table, and clearRoomData runs three delete steps in sequence.
 */
package app.message

import androidx.room.Room
import androidx.room.migration.Migration
import androidx.sqlite.db.SupportSQLiteDatabase
import com.lansavik.belroto.CloserApp
import com.lansavik.belroto.bean.DiaryUnsavedBean
import com.lansavik.belroto.bean.HistoryTrackSaveTime
import com.lansavik.belroto.bean.IMReportBean
import com.lansavik.belroto.bean.MovieHistoryBean
import com.lansavik.belroto.bean.MovieSearchHistoryBean
import com.lansavik.belroto.bean.MsgDBBean
import com.lansavik.belroto.bean.TrackUser
import com.lansavik.belroto.db.CloserDataBase

class DataBaseHelper {
    /**
     * Nullable only by declaration: init either assigns a built database or throws, so after
     * construction it is set.
     */
    private var database: CloserDataBase? = null

    init {
        // If CloserApp has no instance yet, context ends up null and the !! below throws, so the
        // singleton must not be first touched before the application object exists.
        val context = CloserApp.getAppInstance()?.applicationContext ?:                  null
        // allowMainThreadQueries lets the non-suspend message functions at the end of the class
        // run on the main thread without Room's thread check failing; the migrations must cover
        // every version step a device might still hold, because Room applies them in sequence.
        database = Room.databaseBuilder(
            context!!,
            CloserDataBase::class.java, "closer_database"
        ).allowMainThreadQueries().addMigrations(
            MIGRATION_1_2,
            MIGRATION_2_3,
            MIGRATION_3_4,
            MIGRATION_4_5,
            MIGRATION_5_6,
            MIGRATION_6_7
        ).build()
    }

    companion object {
        val MIGRATION_1_2 = object : Migration(1, 2) {
            override fun migrate(database: SupportSQLiteDatabase) {
                // IF NOT EXISTS keeps this step harmless if the table already exists.
                database.execSQL("CREATE TABLE IF NOT EXISTS `tb_movie_history` (`id` INTEGER PRIMARY KEY AUTOINCREMENT NOT NULL, `title` TEXT NOT NULL, `cover` TEXT NOT NULL, `watchDate` TEXT NOT NULL, `timeStamp` INTEGER NOT NULL, `watchUrl` TEXT NOT NULL)")
                database.execSQL("CREATE TABLE IF NOT EXISTS `tb_movie_search_history` (`id` INTEGER PRIMARY KEY AUTOINCREMENT NOT NULL, `timeStamp` INTEGER NOT NULL, `searchTime` TEXT, `searchContent` TEXT, `searchUrl` TEXT)")
            }
        }

        val MIGRATION_2_3 = object : Migration(2, 3) {
            override fun migrate(database: SupportSQLiteDatabase) {
                // An existing table can only gain a NOT NULL column with a DEFAULT, so rows
                // already present get an empty playUrl.
                database.execSQL("ALTER TABLE tb_movie_history ADD COLUMN playUrl TEXT NOT NULL DEFAULT ''")  // 添加新列
            }
        }

        val MIGRATION_3_4 = object : Migration(3, 4) {
            override fun migrate(database: SupportSQLiteDatabase) {
                database.execSQL("CREATE TABLE IF NOT EXISTS `diaryUnsaved` (`time` INTEGER NOT NULL, `content` TEXT NOT NULL, `emotion` INTEGER NOT NULL, `reasons` TEXT NOT NULL, `filePath` TEXT NOT NULL, `isPrivate` INTEGER NOT NULL, PRIMARY KEY(`time`))")
                database.execSQL("CREATE TABLE IF NOT EXISTS `tb_im_report` (`id` TEXT NOT NULL, `date` TEXT, `failCount` INTEGER NOT NULL, PRIMARY KEY(`id`))")
            }
        }
        val MIGRATION_4_5 = object : Migration(4, 5) {
            override fun migrate(database: SupportSQLiteDatabase) {
                // The first version of the track tables, where id is the primary key of
                // track_history.
                database.execSQL("CREATE TABLE IF NOT EXISTS 'track_history' (`address` TEXT NOT NULL, `createdAt` TEXT NOT NULL, `lat` REAL NOT NULL, `lng` REAL NOT NULL, `latA` REAL NOT NULL, `lngA` REAL NOT NULL, `type` INTEGER NOT NULL, `userId` TEXT NOT NULL, `direction` REAL NOT NULL, `speed` REAL NOT NULL, `arrivalTime` INTEGER NOT NULL, `leaveTime` INTEGER NOT NULL, `accuracy` REAL NOT NULL, `id` INTEGER NOT NULL, `timeperiod` INTEGER NOT NULL, PRIMARY KEY(`id`))")
                database.execSQL("CREATE TABLE IF NOT EXISTS 'track_save_time' (`id` INTEGER NOT NULL, `updateTime` TEXT NOT NULL, `isSelf` INTEGER NOT NULL, PRIMARY KEY(`id`))")
            }
        }
        val MIGRATION_5_6 = object : Migration(5, 6) {
            override fun migrate(database: SupportSQLiteDatabase) {
                // Version 6 recreates both track tables with the same schema as version 5, so any
                // track rows stored before this step are discarded.
                database.execSQL("DROP TABLE IF EXISTS 'track_history'")
                database.execSQL("DROP TABLE IF EXISTS 'track_save_time'")
                database.execSQL("CREATE TABLE IF NOT EXISTS 'track_history' (`address` TEXT NOT NULL, `createdAt` TEXT NOT NULL, `lat` REAL NOT NULL, `lng` REAL NOT NULL, `latA` REAL NOT NULL, `lngA` REAL NOT NULL, `type` INTEGER NOT NULL, `userId` TEXT NOT NULL, `direction` REAL NOT NULL, `speed` REAL NOT NULL, `arrivalTime` INTEGER NOT NULL, `leaveTime` INTEGER NOT NULL, `accuracy` REAL NOT NULL, `id` INTEGER NOT NULL, `timeperiod` INTEGER NOT NULL, PRIMARY KEY(`id`))")
                database.execSQL("CREATE TABLE IF NOT EXISTS 'track_save_time' (`id` INTEGER NOT NULL, `updateTime` TEXT NOT NULL, `isSelf` INTEGER NOT NULL, PRIMARY KEY(`id`))")
            }
        }
        val MIGRATION_6_7 = object : Migration(6, 7) {
            override fun migrate(database: SupportSQLiteDatabase) {
                // Both track tables are dropped again; the new track_history has an autoincrement
                // tableId as primary key, so id becomes a plain column several rows can share, and
                // it gains dataDate; earlier track rows are lost.
                database.execSQL("DROP TABLE IF EXISTS 'track_history'")
                database.execSQL("DROP TABLE IF EXISTS 'track_save_time'")
                database.execSQL("CREATE TABLE IF NOT EXISTS 'track_save_time' (`id` INTEGER NOT NULL, `updateTime` TEXT NOT NULL, `isSelf` INTEGER NOT NULL, PRIMARY KEY(`id`))")
                database.execSQL("CREATE TABLE IF NOT EXISTS `track_history` (`address` TEXT NOT NULL, `createdAt` TEXT NOT NULL, `lat` REAL NOT NULL, `lng` REAL NOT NULL, `latA` REAL NOT NULL, `lngA` REAL NOT NULL, `type` INTEGER NOT NULL, `userId` TEXT NOT NULL, `direction` REAL NOT NULL, `speed` REAL NOT NULL, `arrivalTime` INTEGER NOT NULL, `leaveTime` INTEGER NOT NULL, `accuracy` REAL NOT NULL, `timeperiod` INTEGER NOT NULL, `tableId` INTEGER PRIMARY KEY AUTOINCREMENT NOT NULL, `dataDate` INTEGER NOT NULL, `id` INTEGER NOT NULL)")
            }
        }
        /**
         * SYNCHRONIZED makes racing first accesses from several threads share a single
         * DataBaseHelper, and so a single Room builder call.
         */
        private val lazyInstance = lazy(LazyThreadSafetyMode.SYNCHRONIZED) {
            DataBaseHelper()
        }

        val instance: DataBaseHelper by lazyInstance
    }


    suspend fun insertDiary(diary: DiaryUnsavedBean) {
        database?.getMsgDao()?.insertDiary(diary)
    }

    suspend fun updateDiary(diary: DiaryUnsavedBean) {
        database?.getMsgDao()?.updateDiary(diary)
    }

    suspend fun queryDiaryByTime(time: Long): DiaryUnsavedBean? {
        return database?.getMsgDao()?.getDiaryByTime(time)
    }

    suspend fun deleteDiaryDataByTime(time: Long) {
        // Looks the diary up by time first and deletes the returned entity; when nothing matches,
        // nothing is deleted.
        database?.getMsgDao()?.run {
            getDiaryByTime(time)?.let { database?.getMsgDao()?.deleteDiary(it) }
        }
    }

    suspend fun deleteAllDiaryData() {
        database?.getMsgDao()?.run {
            // Passes the whole list from getAllDiaries to one deleteDiaries call.
            deleteDiaries(database?.getMsgDao()?.getAllDiaries())
        }
    }

    //IM上报失败消息表操作
    suspend fun updateImReportFailMsg(msg: IMReportBean?) {
        database?.getImReportDao()?.update(msg)
    }

    suspend fun insertImReportFailMsg(msg: IMReportBean?) {
        database?.getImReportDao()?.insert(msg)
    }

    suspend fun deleteImReportFailMsg(msg: IMReportBean?) {
        database?.getImReportDao()?.delete(msg)
    }

    suspend fun queryIMFailCountById(msgId: String): IMReportBean? {
        return database?.getImReportDao()?.getById(msgId)
    }

    suspend fun queryAllImReportFailMsg(): List<IMReportBean>? {
        // Null entries from the DAO list are dropped; the result is null only when there is no
        // database.
        return database?.getImReportDao()?.getAll()?.filterNotNull()
    }

    suspend fun updateMovieHistory(history: MovieHistoryBean?) {
        database?.getDiaryUnsavedDao()?.update(history)
    }

    suspend fun insertMovieHistory(history: MovieHistoryBean?) {
        if (history == null) return
        // A row matching both title and playUrl counts as the same history entry.
        val list = database?.getDiaryUnsavedDao()?.getByTitleAndUrl(history.title, history.playUrl)
        if (!list.isNullOrEmpty()){
            if (list.size > 0){
                // The first match's id is copied so update overwrites that row instead of adding a
                // duplicate; this path returns before any trimming.
                history.id = list[0].id
                database?.getDiaryUnsavedDao()?.update(history)
            }
            return
        }
        database?.getDiaryUnsavedDao()?.insert(history)
        val allHistory = queryAllHistory()
        // Keeps the first 5 rows in getAll's order and deletes the rest, e.g. 7 rows deletes
        // indexes 5 and 6; which rows survive depends on how the DAO orders getAll.
        if (!allHistory.isNullOrEmpty() && allHistory.size > 5) {
            for (i in 5 until allHistory.size) {
                deleteMovieHistory(allHistory[i])
            }
        }
    }

    suspend fun deleteMovieHistory(history: MovieHistoryBean?) {
        database?.getDiaryUnsavedDao()?.delete(history)
    }

    suspend fun queryAllHistory(): List<MovieHistoryBean>? {
        return database?.getDiaryUnsavedDao()?.getAll()
    }

    suspend fun insertMovieSearchHis(history: MovieSearchHistoryBean?) {
        if (history == null) return
        // The !! throws if searchContent is null, so callers must set it before inserting.
        val list = database?.getMovieSearchHistoryDao()?.getBySearchContent(history.searchContent!!)
        if (!list.isNullOrEmpty()){
            if (list.size > 0){
                history.id = list[0].id
                database?.getMovieSearchHistoryDao()?.update(history)
            }
            return
        }
        database?.getMovieSearchHistoryDao()?.insert(history)
        val allHistory = queryAllSearchHistory()
        // Same trimming as movie history but with a cap of 10 rows, e.g. 12 rows deletes indexes
        // 10 and 11.
        if (!allHistory.isNullOrEmpty() && allHistory.size > 10) {
            for (i in 10 until allHistory.size) {
                delMovieSearchHis(allHistory[i])
            }
        }
    }

    suspend fun delMovieSearchHis(history: MovieSearchHistoryBean?) {
        database?.getMovieSearchHistoryDao()?.delete(history)
    }

    suspend fun queryAllSearchHistory(): List<MovieSearchHistoryBean>? {
        return database?.getMovieSearchHistoryDao()?.getAll()
    }

    ///历史轨迹表的操作///

    /// 保存时间到数据库
    suspend fun addHistoryTrackSaveTimeData(bean: HistoryTrackSaveTime) {
        // Save-time records go through getMovieHistoryDao, and every save-time function below uses
        // that DAO as well.
        database?.getMovieHistoryDao()?.insert(bean)
    }

    /// 保存用户的位置数据
    suspend fun addTrackUserData(trackUserList: List<TrackUser>) {
        // Each point is a separate insert call; a failure partway leaves the earlier points
        // stored.
        for (item in trackUserList) {
            database?.getHistoryTrackSaveTimeDao()?.insert(item)
        }
    }

    /// 删除七天之前的数据
    suspend fun deleteAllTrackDataBeforeSevenDay(time: Long) {
        database?.getHistoryTrackSaveTimeDao()?.run {
            // The cutoff time is computed by the caller and passed through unchanged.
            deleteOlderThan(time)
        }
    }

    /// 删除七天之前的保存时间记录
    suspend fun deleteSevenDayTrackSaveTimeData(time: Long) {
        database?.getMovieHistoryDao()?.run {
            deleteBefore(time)
        }
    }

    /// 删除所有数据
    suspend fun deleteAllTrackData() {
        database?.getHistoryTrackSaveTimeDao()?.run {
            deleteAll()
        }
    }

    /// 删除所有数据
    suspend fun deleteAllHistoryTrackSaveTime() {
        database?.getMovieHistoryDao()?.run {
            deleteAll()
        }
    }

    /// 清空所有
    suspend fun clearRoomData() {
        //1.删除日记数据
        deleteAllDiaryData()
        //2.删除轨迹数据
        deleteAllTrackData()
        // Only diary and track data are removed here; movie, search, IM report and message tables
        // keep their rows.
        deleteAllHistoryTrackSaveTime()
    }

    suspend fun isUserHistoryTrackTimeSaved(
        date: String,
        isSelf: Boolean,
        onResult: (Boolean) -> Unit
    ) {
        // The answer is delivered through onResult rather than returned; a null database also
        // reports false.
        val items = database?.getMovieHistoryDao()?.getByDateAndSelf(date, isSelf)
        if (items.isNullOrEmpty()) {
            onResult.invoke(false)
        } else {
            onResult.invoke(true)
        }
    }

    /// 获取自己的轨迹信息
    suspend fun getSelfAllTrackData(date: Long, userId: String): List<TrackUser>? {
        // Points are matched by date and the given userId.
        return database?.getHistoryTrackSaveTimeDao()?.getByDateAndUser(date, userId)
    }

    /// 获取他人的轨迹信息
    suspend fun getOtherAllTrackData(date: Long, userId: String): List<TrackUser>? {
        // Same date filter but excluding the given userId, giving other users' points.
        return database?.getHistoryTrackSaveTimeDao()?.getByDateExcludingUser(date, userId)
    }

    /////////////消息操作方法//////////////
    fun insertMsg(msgDBBean: MsgDBBean) {
        // The message functions are not suspend, so they run on the caller's thread and rely on
        // allowMainThreadQueries.
        database?.getTrackUserDao()?.insert(msgDBBean)
    }

    fun deleteMsg(id: Int) {
        database?.getTrackUserDao()?.deleteByPareId(id)
    }

    fun hasMoreData(dataIndex: Int): Boolean {
        // Compares against count() from the DAO, which takes no pareId; with no database the count
        // is 0 and the answer is false. Example: dataIndex 20 with count 25 gives true, dataIndex
        // 25 gives false.
        val count = database?.getTrackUserDao()?.count() ?: 0
        return dataIndex < count
    }

    fun queryMsgList(pareId: Int, dataIndex: Int, pageSize: Int): List<MsgDBBean>? {
        // dataIndex and pageSize are passed straight to the DAO for offset-based paging within one
        // pareId.
        return database?.getTrackUserDao()?.getMessagesByPareId(pareId, dataIndex, pageSize)
    }
}
