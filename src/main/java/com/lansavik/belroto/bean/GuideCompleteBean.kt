package com.lansavik.belroto.bean

class GuideCompleteBean {
    var gold: Int = 0
}
