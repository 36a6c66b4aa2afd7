package com.lansavik.belroto.bean

class QARewardGoldQuestionList {
    var question_id: Int? = 0
    var question: Question? = null
    var answer: String? = ""
    var accepted_time: Long? = 0
    var reward: Int = 0
    var user_info: QAUserInfo? = null
}
