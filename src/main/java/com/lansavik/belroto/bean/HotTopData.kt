package com.lansavik.belroto.bean

class HotTopData {
    var hot_topic: List<HotTopBean> = ArrayList()
    var hot_notice: List<HotTopBean> = ArrayList()
}
