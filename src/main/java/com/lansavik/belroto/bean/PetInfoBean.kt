package com.lansavik.belroto.bean

class PetInfoBean {
    var petDetail: PetDetail? = null

    class PetDetail {
        var petstatus: String? = null
    }
}
