package com.lansavik.belroto.bean

class PetHandleGoodsBean {
    var type: Int = 0
    var items: List<PetHandleGoodsItemsBean>? = null
}
