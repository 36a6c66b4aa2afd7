package com.lansavik.belroto.bean

class SleepBean {
    var setting: Setting? = null
    var record: List<SleepRecord>? = null

    class Setting {
        var wake_up_notice: Boolean = false
        var play_secretly_notice: Boolean = false
        var play_secretly_begtime: String = ""
        var play_secretly_endtime: String = ""
    }
}
