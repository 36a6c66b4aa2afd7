package com.lansavik.belroto.bean

import androidx.room.Entity
import androidx.room.PrimaryKey

@Entity(tableName = "diaryUnsaved")
class DiaryUnsavedBean {
    @PrimaryKey
    var time: Long = 0
    var content: String = ""
    var emotion: Int = 0
    var reasons: String = ""
    var filePath: String = ""
    var isPrivate: Boolean = false
}
