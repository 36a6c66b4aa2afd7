package com.lansavik.belroto.bean

class PetHandleEffectsBean {
    var rank: Int = 0
    var effects: String? = null
}
