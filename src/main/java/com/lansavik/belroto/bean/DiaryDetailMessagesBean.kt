package com.lansavik.belroto.bean

class DiaryDetailMessagesBean {
    var pagenator: Pagenator? = null
    var messages: List<DiaryMessage> = ArrayList()
}
