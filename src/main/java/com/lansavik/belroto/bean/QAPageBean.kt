package com.lansavik.belroto.bean

class QAPageBean {
    var list: ArrayList<QAReplayBean>? = null
    var pagenator: Paginator? = null
}
