package com.lansavik.belroto.bean

class TaskNewBean {
    var complete_status: Boolean = false
    var guide_list: List<GuideBean>? = null
}
