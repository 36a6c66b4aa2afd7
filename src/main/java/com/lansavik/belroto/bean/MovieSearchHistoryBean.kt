package com.lansavik.belroto.bean

import androidx.room.Entity
import androidx.room.Ignore
import androidx.room.PrimaryKey

@Entity(tableName = "tb_movie_search_history")
class MovieSearchHistoryBean {
    @PrimaryKey(autoGenerate = true)
    var id: Long = 0
    var searchContent: String? = ""
    var searchTime: String? = ""
    var searchUrl: String? = ""
    var timeStamp: Long = 0
    @Ignore
    var name: String? = ""
}
