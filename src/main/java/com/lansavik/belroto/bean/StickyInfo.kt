package com.lansavik.belroto.bean

class StickyInfo {
    var id: Int = 0
    var templateId: Int = 0
    var content: String = ""
    var top: Int = 0
    var updateAt: String = ""
    var updateBy: String? = null
}
