package com.lansavik.belroto.bean

class HeartGoldChangeBean {
    var type: String? = ""
    var goldAdd: Int = 0
    var heatAdd: Int = 0
    var mission: String? = null
}
