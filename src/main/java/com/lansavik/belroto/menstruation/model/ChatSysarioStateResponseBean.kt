package com.lansavik.belroto.menstruation.model

class ChatSysarioStateResponseBean {
    var sysario_state: Int = 0
    var talk_state: Int = 0
    var show_other_state: Boolean = false
    var show_mine_state: Boolean = false
}
