package com.lansavik.belroto.bean

import zj.c_2

class LogFinishBean {
    /**
     * This class has no fields, so the object passed carries nothing beyond its type.
     */
    fun postEvent() {
        c_2.f().q(this)
    }
}
