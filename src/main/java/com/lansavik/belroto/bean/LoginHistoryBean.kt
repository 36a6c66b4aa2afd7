package com.lansavik.belroto.bean

class LoginHistoryBean {
    var address: String? = ""
    var arrivalTime: Long = 0
}
