package com.lansavik.belroto.menstruation.model

class SickInfo {
    var id: Int? = 0
    var name: String? = ""
    var image: String? = ""
    var isSelect: Boolean = false
}
