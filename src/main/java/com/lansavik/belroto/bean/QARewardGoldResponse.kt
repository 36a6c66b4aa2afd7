package com.lansavik.belroto.bean

class QARewardGoldResponse {
    var list: ArrayList<QARewardGoldQuestionList>? = null
    var pagenator: QAPageBean? = null
    var avatar: String? = null
    var avatar_frame: String? = null
    var reward: Int = 0
}
