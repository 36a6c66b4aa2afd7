package com.lansavik.belroto.bean

class DiaryMessage {
    var id: Int = 0
    var user_id: String = ""
    var avatar: String = ""
    var nick_name: String = ""
    var content: String = ""
    var image: String = ""
    var image_type: Int = 0
    var create_time: Long = 0
    var is_delete: Boolean = false
}
