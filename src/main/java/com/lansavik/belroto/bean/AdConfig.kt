package com.lansavik.belroto.bean

class AdConfig {
    var adCode: String = ""
    var platform: String = ""
    var posId: String = ""
}
