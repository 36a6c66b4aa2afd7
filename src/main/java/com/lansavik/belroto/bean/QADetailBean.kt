package com.lansavik.belroto.bean

class QADetailBean {
    var question_detail: Question? = null
    var answer_detail: QAPageBean? = null
    var accept_answer_detail: QAReplayBean? = null
}
