package com.lansavik.belroto.bean

class GoldChargeListBean {
    var id: Int = 0
    var productId: String? = ""
    var coin: Int = 0
    var extra: Int = 0
    var icon: String = ""
    var money: Int = 0
    var saleImage: String? = ""
    var tag: String? = ""
    var once: Boolean = false
}
