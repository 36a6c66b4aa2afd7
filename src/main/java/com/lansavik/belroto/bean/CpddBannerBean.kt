package com.lansavik.belroto.bean

class CpddBannerBean {
    var url: String? = ""
    var image: String? = ""
    var rule: String? = ""
}
