package com.lansavik.belroto.bean

class Plan365PayBean {
    var id: Int = 0
    var product_id: String = ""
    var product_name: String = ""
    var product_price: Int = 0
    var isSelected: Boolean = false
    var product_origin_price: Int = 0
    var product_desc: String = ""
    var label_image: String = ""
}
