package com.lansavik.belroto.bean

class VideoBean {
    var rom: String = ""
    var url: String = ""
}
