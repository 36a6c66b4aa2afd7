package com.lansavik.belroto.bean

class EmotionsBean {
    var id: Int = 0
    var package_image: String = ""
    var emotions: ArrayList<Emotion>? = null
}
