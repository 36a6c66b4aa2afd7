package com.lansavik.belroto.bean

import com.google.gson.annotations.SerializedName

class WeChatPayBean {
    var appid: String = ""
    var partnerid: String = ""
    var prepayid: String = ""
    @SerializedName("package")
    var payPackage: String = ""
    var noncestr: String = ""
    var timestamp: String = ""
    var sign: String = ""
}
