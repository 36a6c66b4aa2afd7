package com.lansavik.belroto.bean

import androidx.room.Entity
import androidx.room.PrimaryKey

@Entity(tableName = "tb_im_report")
class IMReportBean {
    @PrimaryKey
    var id: String = ""
    var date: String? = ""
    var failCount: Int = 0
}
