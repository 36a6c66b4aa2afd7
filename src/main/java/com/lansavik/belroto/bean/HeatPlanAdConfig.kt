package com.lansavik.belroto.bean

import java.io.Serializable

class HeatPlanAdConfig : Serializable {
    var app_id: String = ""
    var ad_code: String = ""
    var pos_id: String = ""
    var platform: String = ""
    var reward_red_envelope: Int? = null
}
