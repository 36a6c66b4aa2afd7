package com.lansavik.belroto.bean

class InviteBean {
    var code: String = ""
}
