package com.lansavik.belroto.bean

class MapRouteWeekBean {
    var weekAndDay: String? = ""
    var isSelect: Boolean = false
}
