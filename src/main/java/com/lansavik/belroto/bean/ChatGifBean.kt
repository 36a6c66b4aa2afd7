package com.lansavik.belroto.bean

class ChatGifBean {
    var id: Int = 0
    var image_url: String = ""
    var width: Int = 0
    var height: Int = 0
    var hasAlpha: Boolean = false
}
