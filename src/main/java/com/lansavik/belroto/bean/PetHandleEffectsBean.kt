package com.lansavik.belroto.bean

class PetHandleEffectsBean {
    var rank: Float = 0f
    var effects: List<Effect>? = null
    /** The pet's state after the operation. */
    var petstatus: Int? = null

    /** One stat an item or a touch changes: column is "satiety" or "mood", value the change. */
    class Effect {
        var column: String = ""
        var value: Int = 0
    }
}
