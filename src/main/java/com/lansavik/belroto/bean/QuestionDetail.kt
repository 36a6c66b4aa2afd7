package com.lansavik.belroto.bean

class QuestionDetail {
    var id: Int = 0
    var user_id: String? = ""
    var user_info: UserInfo? = null
    var question: String = ""
    var images: List<String>? = null
    var image_objects: List<ImageObject>? = null
    var corner_mark: Int = 0
    var address: String? = ""
    var answer_num: Int = 0
    var thumb_num: Int = 0
    var is_thumbed: Boolean = false
    var reward: Int = 0
    var create_time: Long = 0
}
