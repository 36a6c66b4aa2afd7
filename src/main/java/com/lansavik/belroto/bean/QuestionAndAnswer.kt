package com.lansavik.belroto.bean

class QuestionAndAnswer {
    var question_detail: QuestionDetail? = null
    var accept_answer_detail: QAReplayBean? = null
    var isAdClosed: Boolean = false
    var isAdType: Boolean = false
}
