package com.lansavik.belroto.bean

class PetAdBean {
    var adCode: String = ""
    var posId: String = ""
    var platform: String = ""
}
