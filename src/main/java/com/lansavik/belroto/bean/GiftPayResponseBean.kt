package com.lansavik.belroto.bean

class GiftPayResponseBean {
    var heat: Int = 0
    var heat_percent: Int = 0
}
