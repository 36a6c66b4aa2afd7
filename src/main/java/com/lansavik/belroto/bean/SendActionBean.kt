package com.lansavik.belroto.bean

class SendActionBean {
    var matchAction: Int = 0
}
