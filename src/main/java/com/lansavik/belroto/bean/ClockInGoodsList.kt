package com.lansavik.belroto.bean

class ClockInGoodsList {
    var sign_goods_list: List<Plan365PayBean>? = null
    var robat_goods_list: List<Plan365PayBean>? = null
}
