package com.lansavik.belroto.bean

class QARewardGoldResponse {
    var list: ArrayList<QARewardGoldQuestionList>? = null
    var pagenator: Paginator? = null
}
