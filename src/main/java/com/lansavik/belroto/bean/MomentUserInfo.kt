package com.lansavik.belroto.bean

class MomentUserInfo {
    var user_info: UserInfo? = null
    var address: String? = ""
    var received_thumb: Int = 0
    var accepted_answer: Int = 0
    var achievement_count: Int = 0
    var moment_count: Int = 0
    var question_count: Int = 0
    var answer_count: Int = 0
    var thumbed_moment_count: Int = 0
    var thumbed_question_count: Int = 0
}
