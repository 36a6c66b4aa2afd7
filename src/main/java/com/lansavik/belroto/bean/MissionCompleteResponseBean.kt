package com.lansavik.belroto.bean

open class MissionCompleteResponseBean {
    var name: String = ""
    var mission_code: String = ""
    var gold: Int = 0
    var vip_gold: Int = 0
    var ad_gold: Int = 0
    var ad_config: AdConfig? = null
}
