package com.lansavik.belroto.bean

class ChatEmojiClassifyContentBean {
    var id: Int = 0
    var image_name: String = ""
    var image_url: String = ""
    var tiny_image_url: String = ""
    var width: Int = 0
    var height: Int = 0
    var hasAlpha: Boolean = false
}
