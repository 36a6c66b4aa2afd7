package com.lansavik.belroto.bean

class QAIndexBean {
    val list: ArrayList<QuestionAndAnswer>? = null
    var unread_notice_num: Int = 0
    var lastest_interact_notice: LastestInteractNotice? = null
    var freeze_recover_time: Long = 0
}
