package com.lansavik.belroto.bean

class PetHandleGoodsItemsBean {
    var id: Int? = 0
    var num: Int? = 0
    var propname: String? = ""
    var proptype: Int? = 0
    var categoryname: String? = ""
    var effects: String? = null
}
