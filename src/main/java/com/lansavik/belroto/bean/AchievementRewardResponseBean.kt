package com.lansavik.belroto.bean

import com.alibaba.fastjson.JSONObject

class AchievementRewardResponseBean {
    var gold: Int = 0
    var gold_change: Int = 0
    var point_change: Int = 0
    var need_del_red: Boolean = false
    var toast: String? = ""
    var achievement: JSONObject? = null
}
