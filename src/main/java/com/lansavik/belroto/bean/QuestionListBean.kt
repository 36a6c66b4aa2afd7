package com.lansavik.belroto.bean

class QuestionListBean {
    val list: ArrayList<PersonQuestionBean>? = null
    var pagenator: Paginator? = null
}
