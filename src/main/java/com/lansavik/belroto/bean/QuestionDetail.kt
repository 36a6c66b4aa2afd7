package com.lansavik.belroto.bean

class QuestionDetail {
    var id: Int = 0
    var user_id: String? = ""
    var user_info: UserInfo? = null
    var question: String = ""
    var images: List<String>? = null
    val image_objects: ArrayList<ImageObject>? = null
    var corner_mark: Int = 0
    var audit_level: Int = 0
    var anonymous: Boolean = false
    var address: String? = ""
    var answer_num: Int = 0
    var thumb_num: Int = 0
    var is_thumbed: Boolean = false
    var reward: Int = 0
    var create_time: Long = 0
}
