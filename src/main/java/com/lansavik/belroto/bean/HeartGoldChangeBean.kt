package com.lansavik.belroto.bean

class HeartGoldChangeBean {
    var type: String? = ""
    var goldAdd: Int = 0
}
