package com.lansavik.belroto.bean

class MissionInfoBean {
    var id: Int? = null
    val code: String? = ""
    var name: String = ""
    var type: String? = ""
    var content: String = ""
    var gold: Int? = 0
    var vip_gold: Int? = 0
    var ad_gold: Int = 0
    var goldAdd: Int = 0
    var frequency: Int = 0
    var completedTimes: Int = 0
    var btn_status: Int = 0
    var btnUrl: String = ""
    var extra: TaskInfoBean.ExtraBean? = null
    var ad_config: AdConfig? = null
}
