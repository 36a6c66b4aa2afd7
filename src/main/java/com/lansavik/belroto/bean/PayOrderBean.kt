package com.lansavik.belroto.bean

class PayOrderBean {
    var order_id: String? = ""
    var alipay: String? = null
    var wechat: WeChatPayBean? = null
}
