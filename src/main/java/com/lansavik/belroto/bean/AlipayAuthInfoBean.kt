package com.lansavik.belroto.bean

class AlipayAuthInfoBean {
    var user_id: String = ""
    var nick_name: String = ""
    var avatar: String = ""
}
