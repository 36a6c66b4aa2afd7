/*
 * Room database with a single table of EMARecoverMessage rows, reached through
 * EmaRecoverMessageDao.
 */
package com.lansavik.belroto.db

import androidx.room.Database
import androidx.room.RoomDatabase
import app.history.dao.EmaRecoverMessageDao
import com.lansavik.belroto.bean.EMARecoverMessage

@Database(
    entities = [EMARecoverMessage::class],
    version = 1)
abstract class EMRecoverDataBase : RoomDatabase() {
    abstract fun getEmaRecoverMessageDao(): EmaRecoverMessageDao?
}
