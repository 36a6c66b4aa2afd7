package com.lansavik.belroto.bean

class NewYearCoinBean {
    var activityStatus: Boolean = false
    var title: String = ""
    var content: String = ""
    var gold: Int = 0
}
