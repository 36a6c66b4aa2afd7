package com.lansavik.belroto.bean

class MomentBean(var isAdType: Boolean = false) {
    var id: Int = 0
    var user_id: String? = ""
    var user_info: UserInfo? = null
    var content: String = ""
    var address: String? = ""
    var anonymous: Boolean = false
    var audit_level: Int = 0
    var comment_num: Int = 0
    var thumb_num: Int = 0
    var is_thumbed: Boolean = false
    val image_objects: ArrayList<ImageObject>? = null
    var topic_detail: TopicDetailBean? = null
    var create_time: Long = 0
    var isAdClosed: Boolean = false
}
