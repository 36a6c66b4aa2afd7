package com.lansavik.belroto.bean

class AnniversaryBgBean {
    var id: Int = 0
    var bgname: String = ""
    var image: String = ""
    var cost_gold: Int = 0
    var is_free: Boolean = false
    var create_time: Long = 0
    var isSelected: Boolean = false
}
