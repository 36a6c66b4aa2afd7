package com.lansavik.belroto.bean

class LastestInteractNotice {
    var avatar: String? = ""
    var content: String? = ""
}
