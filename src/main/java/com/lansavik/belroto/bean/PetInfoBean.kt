package com.lansavik.belroto.bean

class PetInfoBean {
    var petDetail: PetDetail? = null

    /** The pet's stats run from 0 to 1000; friendliness is kept for each partner. */
    class PetDetail {
        var petstatus: String? = null
        var petname: String? = null
        var satiety: Int = 0
        var mood: Int = 0
        var health: Int = 0
        var friendlinessSelf: Int = 0
        var friendlinessOther: Int = 0
    }
}
