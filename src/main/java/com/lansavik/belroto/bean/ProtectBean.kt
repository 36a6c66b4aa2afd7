package com.lansavik.belroto.bean

class ProtectBean {
    var name: String = ""
    var love_type: Int = 0
    var source: Int = 0
    var url: String = ""
    var isSelect: Boolean = false
}
