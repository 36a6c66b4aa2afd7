package com.lansavik.belroto.bean

class ShopDesignListBean {
    var id: Int = 0
    var name: String = ""
    var img: String = ""
    var is_use: Int = 0
}
