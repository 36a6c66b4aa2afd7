package com.lansavik.belroto.bean

class SysarioHurtBean {
    var id: Int = 0
    var name: String? = ""
    var image: String? = ""
    var sysario_pain: Int? = null
    var isSelect: Boolean = false
}
