package com.lansavik.belroto.bean

class LoveEventAddReponseBean {
    var event: Event = Event()
}
