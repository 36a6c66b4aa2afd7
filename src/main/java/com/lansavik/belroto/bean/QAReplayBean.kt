package com.lansavik.belroto.bean

open class QAReplayBean {
    var id: Int = 0
    var user_id: String = ""
    var user_info: QAUserInfo? = null
    var answer: String? = ""
    var content: String? = null
    var anonymous: Boolean? = false
    var address: String? = ""
    var create_time: Long? = 0
    var is_top: Boolean? = false
    var is_del: Boolean = false
    var reply_num: Int? = 0
    var thumb_num: Int? = 0
    var is_thumbed: Boolean? = false
    var is_accepted: Boolean? = false
    var audit_level: Int? = 0
    var accuse_num: Int? = 0
    var ignore_accuse: Boolean = false
    var recently_reply_list: ArrayList<QAReplayBean>? = null
    var orign_reply_detail: QAReplayBean? = null
    var response_user_info: QAUserInfo? = null
    var be_responsed_user_info: QAUserInfo? = null
}
