package com.lansavik.belroto.bean

class TaskBeanV2 {
    var missions: ArrayList<MissionInfoBean>? = null
    var missionUnrewardFlag: Boolean = false
    var checkType: Int = 0
    var checkList: MutableList<CheckBean>? = null
    var adSetting: AdSetting? = null

    class AdSetting {
        var pos_id: String? = ""
        var platform: String? = ""
    }
}
