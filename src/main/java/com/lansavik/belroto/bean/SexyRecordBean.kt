package com.lansavik.belroto.bean

class SexyRecordBean {
    var id: Int = 0
    var date: String = ""
    var love_time: Long = 0
    var love_type: Int = 0
    var typeName: String = ""
    var showProtectList: Boolean = false
    var showTimePicker: Boolean = false
}
