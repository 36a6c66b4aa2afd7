package app.history.dao

import android.database.Cursor
import androidx.room.CoroutinesRoom
import androidx.room.EntityDeletionOrUpdateAdapter
import androidx.room.EntityInsertionAdapter
import androidx.room.RoomDatabase
import androidx.sqlite.db.SupportSQLiteStatement
import com.lansavik.belroto.bean.DiaryUnsavedBean
import java.util.concurrent.Callable

/**
 * DiaryUnsavedDao over the diaryUnsaved table keyed on time (what Room would generate from the
 * DAO's annotations).
 */
class DiaryUnsavedDaoImpl(private val db: RoomDatabase) : DiaryUnsavedDao {

    private val insertAdapter = object : EntityInsertionAdapter<DiaryUnsavedBean>(db) {
        override fun createQuery() =
            "INSERT OR ABORT INTO `diaryUnsaved` (`time`,`content`,`emotion`,`reasons`,`filePath`,`isPrivate`) VALUES (?,?,?,?,?,?)"

        override fun bind(statement: SupportSQLiteStatement, entity: DiaryUnsavedBean) = bindAll(statement, entity)
    }

    private val updateAdapter = object : EntityDeletionOrUpdateAdapter<DiaryUnsavedBean>(db) {
        override fun createQuery() =
            "UPDATE OR ABORT `diaryUnsaved` SET `time` = ?,`content` = ?,`emotion` = ?,`reasons` = ?,`filePath` = ?,`isPrivate` = ? WHERE `time` = ?"

        override fun bind(statement: SupportSQLiteStatement, entity: DiaryUnsavedBean) {
            bindAll(statement, entity)
            statement.bindLong(7, entity.time)
        }
    }

    private val deleteAdapter = object : EntityDeletionOrUpdateAdapter<DiaryUnsavedBean>(db) {
        override fun createQuery() = "DELETE FROM `diaryUnsaved` WHERE `time` = ?"

        override fun bind(statement: SupportSQLiteStatement, entity: DiaryUnsavedBean) = statement.bindLong(1, entity.time)
    }

    private fun bindAll(statement: SupportSQLiteStatement, entity: DiaryUnsavedBean) {
        statement.bindLong(1, entity.time)
        statement.bindString(2, entity.content)
        statement.bindLong(3, entity.emotion.toLong())
        statement.bindString(4, entity.reasons)
        statement.bindString(5, entity.filePath)
        statement.bindLong(6, if (entity.isPrivate) 1L else 0L)
    }

    override suspend fun insertDiary(data: DiaryUnsavedBean) {
        CoroutinesRoom.execute(db, true, Callable { insertAdapter.insert(data) })
    }

    override suspend fun updateDiary(diary: DiaryUnsavedBean) {
        CoroutinesRoom.execute(db, true, Callable { updateAdapter.handle(diary) })
    }

    override suspend fun deleteDiary(diary: DiaryUnsavedBean?) {
        if (diary != null) CoroutinesRoom.execute(db, true, Callable { deleteAdapter.handle(diary) })
    }

    override suspend fun deleteDiaries(list: List<DiaryUnsavedBean>?) {
        if (list != null) CoroutinesRoom.execute(db, true, Callable { deleteAdapter.handleMultiple(list) })
    }

    override suspend fun getAllDiaries(): List<DiaryUnsavedBean> =
        CoroutinesRoom.execute(db, false, Callable { read("select * from diaryUnsaved", arrayOf()) })

    override suspend fun getDiaryByTime(time: Long): DiaryUnsavedBean? =
        CoroutinesRoom.execute(db, false, Callable { read("select * from diaryUnsaved where time=?", arrayOf(time)).firstOrNull() })

    private fun read(sql: String, args: Array<Any?>): List<DiaryUnsavedBean> {
        val cursor: Cursor = db.query(sql, args)
        cursor.use {
            val list = ArrayList<DiaryUnsavedBean>()
            while (it.moveToNext()) {
                list.add(DiaryUnsavedBean().apply {
                    time = it.getLong(it.getColumnIndexOrThrow("time"))
                    content = it.getString(it.getColumnIndexOrThrow("content"))
                    emotion = it.getInt(it.getColumnIndexOrThrow("emotion"))
                    reasons = it.getString(it.getColumnIndexOrThrow("reasons"))
                    filePath = it.getString(it.getColumnIndexOrThrow("filePath"))
                    isPrivate = it.getInt(it.getColumnIndexOrThrow("isPrivate")) != 0
                })
            }
            return list
        }
    }
}
