package com.lansavik.belroto.bean

class QaSettingsBean {
    var other_accept_push: Boolean = false
    var other_answer_push: Boolean = false
    var other_reply_push: Boolean = false
    var other_thumb_push: Boolean = false
    var system_push: Boolean = false
}
