package com.lansavik.belroto.bean

class GoldChargeBean {
    val recharge_list: List<GoldChargeListBean>? = null
}
