package com.lansavik.belroto.bean

class HotTopBean {
    var id: Int = 0
    var title: String = ""
    var label_img: String? = ""
    var target_link: String = ""
    var is_top: Boolean = false
    var create_time: Long = 0
}
