package com.lansavik.belroto.menstruation.model

class SysarioChatCareTipsBean {
    var id: Int = 0
    var content: String = ""
}
