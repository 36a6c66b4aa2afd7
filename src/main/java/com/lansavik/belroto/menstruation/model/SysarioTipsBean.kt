package com.lansavik.belroto.menstruation.model

class SysarioTipsBean {
    var tips_type: Int = 0
    var tips_title: String? = ""
    var tips_content: String? = ""
    var button_name: String? = ""
    var love_type: Int = 0
}
