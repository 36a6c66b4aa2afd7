package com.lansavik.belroto.bean

class ChatActivityBean {
    var id: Int = 0
    var activity_detail: String = ""
    var activity_img_url: String = ""
    var activity_link_url: String = ""
}
