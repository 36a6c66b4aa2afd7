package com.lansavik.belroto.bean

class BarrageDefaultBean {
    var id: Int = 0
    var content: String = ""
}
