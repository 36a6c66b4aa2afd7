package com.lansavik.belroto.bean

class ChooseScreenBean {
    var appName: String? = ""
    var icon: String? = ""
    var packageName: String = ""
}
