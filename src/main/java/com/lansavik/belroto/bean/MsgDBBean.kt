package com.lansavik.belroto.bean

class MsgDBBean {
    var from: String = ""
    var content: String = ""
    var date: Long = 0
    var sendSuccess: Boolean = true
    var showTime: Boolean = false
}
