package com.lansavik.belroto.bean

class PetHandleGoodsBean {
    var type: Int? = 0
    var categoryname: String? = ""
    var items: MutableList<PetHandleGoodsItemsBean> = ArrayList()
}
