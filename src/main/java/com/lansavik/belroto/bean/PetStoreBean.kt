package com.lansavik.belroto.bean

/** The pet mall's goods and the couple's gold. */
class PetStoreBean {
    var petgoods: MutableList<PetGoodsBean> = ArrayList()
    var closergold: Int = 0
}
