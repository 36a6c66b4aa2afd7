package com.lansavik.belroto.bean

class HeatPlanMission {
    var mission_code: String = ""
    var mission_name: String = ""
    var mission_status: Boolean = false
    var mission_end_time: Long = 0
}
