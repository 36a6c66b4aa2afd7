package com.lansavik.belroto.menstruation.model

class ChatSysarioStateResponseBean {
    var sysario_state: Int = 0
}
