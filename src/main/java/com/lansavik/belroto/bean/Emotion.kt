package com.lansavik.belroto.bean

class Emotion {
    var id: Int = 0
    var title: String = ""
    var icon: String = ""
    var isSelect: Boolean = false
}
