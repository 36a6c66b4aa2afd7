package com.lansavik.belroto.bean

import androidx.room.Entity
import androidx.room.Ignore
import androidx.room.PrimaryKey

@Entity(tableName = "tb_movie_history")
class MovieHistoryBean {
    @PrimaryKey(autoGenerate = true)
    var id: Long = 0
    var title: String = ""
    var cover: String = ""
    var watchDate: String = ""
    var timeStamp: Long = 0
    var watchUrl: String = ""
    var playUrl: String = ""
    @Ignore
    var duration: String = ""
    @Ignore
    var isSelected: Boolean = false
}
