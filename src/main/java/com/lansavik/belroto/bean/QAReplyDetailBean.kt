package com.lansavik.belroto.bean

class QAReplyDetailBean {
    var list: ArrayList<QAReplayBean>? = null
    var pagenator: QAPageBean? = null
}
