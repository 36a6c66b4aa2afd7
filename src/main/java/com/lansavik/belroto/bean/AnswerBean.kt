package com.lansavik.belroto.bean

class AnswerBean {
    var answer_detail: QAReplayBean = QAReplayBean()
    var question_detail: Question = Question()
}
