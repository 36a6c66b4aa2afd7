package com.lansavik.belroto.menstruation.model

class SysarioClassBean {
    var id: Int = 0
    var cover: String = ""
    var description: String = ""
    var isShowMore: Boolean = false
}
