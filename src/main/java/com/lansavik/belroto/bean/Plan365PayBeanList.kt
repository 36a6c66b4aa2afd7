package com.lansavik.belroto.bean

class Plan365PayBeanList {
    var goods_list: List<Plan365PayBean>? = null
}
