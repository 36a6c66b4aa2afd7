package com.lansavik.belroto.bean

class MenstruationPreviewBean {
    var title: String = ""
    var startTime: String? = ""
    var time: Int = 0
    var tips: String? = ""
    var isSelect: Int = 0
}
