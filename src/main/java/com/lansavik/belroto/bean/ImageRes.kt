package com.lansavik.belroto.bean

class ImageRes(var path: String = "") {
    var type: Int = 0
    var time: Long = 0
    var videoWidth: Int = 0
    var videoHeight: Int = 0
    var isSelected: Boolean = false
}
