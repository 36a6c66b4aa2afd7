package com.lansavik.belroto.bean

/** The goods the couple holds for the pet, by category, with the pet's current mood and satiety. */
class PetHandleBean {
    var props: MutableList<PetHandleGoodsBean> = ArrayList()
    var mood: Int = 0
    var satiety: Int = 0
}
