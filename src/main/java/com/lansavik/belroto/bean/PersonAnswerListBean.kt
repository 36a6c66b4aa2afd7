package com.lansavik.belroto.bean

class PersonAnswerListBean {
    val list: List<AnswerBean>? = null
}
