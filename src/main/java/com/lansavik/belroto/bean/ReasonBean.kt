package com.lansavik.belroto.bean

import java.io.Serializable

class ReasonBean(var id: Int = 0, var title: String? = "", var icon: String? = "") : Serializable {
    var isSelect: Boolean = false
}
