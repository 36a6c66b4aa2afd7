package com.lansavik.belroto.bean

class Plan365PayBean {
    var id: Int = 0
    var product_id: String = ""
    var product_name: String = ""
    var product_price: Int = 0
    var isSelected: Boolean = false
}
