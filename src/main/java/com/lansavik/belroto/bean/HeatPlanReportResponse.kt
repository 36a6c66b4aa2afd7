package com.lansavik.belroto.bean

class HeatPlanReportResponse {
    var report_status: Boolean = false
    var complete_pair_mission: Boolean = false
    var enter_new_stage: Boolean? = false
    var reward_red_envelope: Int = 0
    var foreshow_mission_ad: HeatPlanAdConfig? = null
}
