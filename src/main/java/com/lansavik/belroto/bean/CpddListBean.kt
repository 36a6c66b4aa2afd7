package com.lansavik.belroto.bean

class CpddListBean {
    var uid: String = ""
    var avatar: String? = ""
    var avatar_hd: String? = ""
    var nickName: String? = ""
    var sex: Int = 0
    var birthday: Long = 0
    var code: String? = ""
}
