package com.lansavik.belroto.bean

class MoodBean {
    var id: Int = 0
    var title: String = ""
    var maleIcon: String = ""
    var femaleIcon: String = ""
    var isSelect: Boolean = false
}
