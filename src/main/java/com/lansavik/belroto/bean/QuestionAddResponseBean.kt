package com.lansavik.belroto.bean

class QuestionAddResponseBean {
    var id: Int = 0
}
