package com.lansavik.belroto.bean

class UpdateBean {
    var url: String = ""
    var description: String = ""
    var forceExit: Boolean = false
    var hide: Boolean = false
    var requestInterval: Int = 0
}
