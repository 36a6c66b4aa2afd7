package com.lansavik.belroto.bean

class ChatEmojiCollectBean(var res: Int? = null) {
    var id: Int = 0
    var image: String = ""
    var image_thumb: String = ""
    var width: Int = 0
    var height: Int = 0
    var hasAlpha: Boolean = false
    var selected: Boolean = false
}
