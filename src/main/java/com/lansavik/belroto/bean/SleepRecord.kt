package com.lansavik.belroto.bean

class SleepRecord {
    var date: String = ""
    var begtime: Long = 0
    var endtime: Long = 0
}
