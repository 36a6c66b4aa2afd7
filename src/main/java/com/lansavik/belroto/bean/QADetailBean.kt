package com.lansavik.belroto.bean

class QADetailBean {
    var question_detail: Question? = null
    var answer_detail: AnswerDetail? = null
    var accept_answer_detail: QAAnswerDetailBean? = null

    /** One page of the answers of a question. */
    class AnswerDetail {
        var list: ArrayList<QAAnswerDetailBean>? = null
        var pagenator: QAPageBean? = null
    }
}
