package com.lansavik.belroto.menstruation.model

class SysarioSickData {
    var id: Int = 0
    var name: String? = ""
    var sickinfo: ArrayList<SickInfo>? = null
    var tip_list: ArrayList<SysarioTipsBean>? = null
    var class_list: ArrayList<SysarioClassBean>? = null
}
