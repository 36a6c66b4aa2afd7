package com.lansavik.belroto.bean

class Question {
    var id: Int = 0
    var user_id: String? = ""
    var user_info: QAUserInfo? = null
    var question: String = ""
    var images: List<String>? = null
    val image_objects: ArrayList<ImageObject>? = null
    var topic_detail: TopicDetailBean? = null
    var has_top: Boolean = false
    var anonymous: Boolean = false
    var speed_verify: Boolean = false
    var last_accept_answer_time: Long? = null
    var can_change_accept_answer: Boolean = false
    var corner_mark: Int = 0
    var audit_level: Int = 0
    var address: String? = ""
    var answer_num: Int = 0
    var thumb_num: Int = 0
    var is_thumbed: Boolean = false
    var reward: Int = 0
    var create_time: Long = 0
}
