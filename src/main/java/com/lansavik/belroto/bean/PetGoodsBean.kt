package com.lansavik.belroto.bean

class PetGoodsBean {
    var id: Int = 0
    var category_id: Int = 0
    var name: String = ""
    var img: String? = null
    var price: Int? = 0
    var is_discount: Float = 0f
    var endecode_effect: EndecodeEffect? = null

    class EndecodeEffect {
        var effects: List<PetHandleEffectsBean.Effect>? = null
    }
}
