package dao

import androidx.room.Dao

/** A DAO of the IM's AppDatabase; nothing calls it yet. */
@Dao
interface MessageDao
