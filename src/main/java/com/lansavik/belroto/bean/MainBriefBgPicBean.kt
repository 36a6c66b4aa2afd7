package com.lansavik.belroto.bean

class MainBriefBgPicBean {
    var id: Int = 0
    var url: String = ""
    var thumbnail: String = ""
    var selected: Boolean = false
}
