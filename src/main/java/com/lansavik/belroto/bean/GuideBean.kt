package com.lansavik.belroto.bean

class GuideBean {
    var id: Int = 0
    var name: String = ""
    var guide_icon: String = ""
    var guide_descript: String = ""
    var guideStatus: Boolean = false
    var selected: Boolean = false
}
