package com.lansavik.belroto.bean

class PetHandleGoodsItemsBean {
    var id: Int? = 0
    var num: Int? = 0
    var propname: String? = ""
    val proptype: Int? = 0
    val effects: List<PetHandleEffectsBean.Effect>? = null
}
