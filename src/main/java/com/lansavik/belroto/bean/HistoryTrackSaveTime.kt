package com.lansavik.belroto.bean

import androidx.room.Entity
import androidx.room.PrimaryKey

@Entity(tableName = "track_save_time")
class HistoryTrackSaveTime(
    @PrimaryKey(autoGenerate = true)
    var id: Long = 0,
    var updateTime: String? = "",
    var isSelf: Boolean = false
)
