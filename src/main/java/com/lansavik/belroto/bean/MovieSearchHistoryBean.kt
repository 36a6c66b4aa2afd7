package com.lansavik.belroto.bean

import androidx.room.Entity
import androidx.room.PrimaryKey

@Entity(tableName = "tb_movie_search_history")
class MovieSearchHistoryBean {
    @PrimaryKey(autoGenerate = true)
    var id: Long = 0
    var searchContent: String? = ""
    var searchTime: String? = ""
    var searchUrl: String? = ""
    var timeStamp: Long = 0

    /** The text a search or a recommendation shows: the searched content. */
    val name: String?
        get() = searchContent
}
