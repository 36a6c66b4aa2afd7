package com.lansavik.belroto.menstruation.model

class SysarioSickData {
    var id: Int = 0
    var name: String? = ""
    var sickinfo: ArrayList<SickInfo> = ArrayList()
    var tip_list: List<SysarioTipsBean>? = null
    var class_list: List<SysarioClassBean>? = null
}
