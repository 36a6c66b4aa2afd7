package com.lansavik.belroto.bean

class WallImgStatusBean {
    var useFlag: Boolean = false
    var adCode: String = ""
    var posId: String = ""
    var platform: String = ""
}
