package com.lansavik.belroto.bean

class ChatMoreReportBean {
    var id: Int = 0
    var content: String = ""
    var describle: String = ""
    var image: String = ""
}
