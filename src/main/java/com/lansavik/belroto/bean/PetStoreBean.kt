package com.lansavik.belroto.bean

class PetStoreBean {
    var list: List<PetGoodsBean>? = null
}
