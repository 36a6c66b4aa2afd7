package com.lansavik.belroto.bean

class VipGoodsBean {
    var id: Int = 0
    var text: String = ""
    var origin_price: Int = 0
    var sale_price: Int = 0
}
