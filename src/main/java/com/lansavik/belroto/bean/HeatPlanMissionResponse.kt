package com.lansavik.belroto.bean

class HeatPlanMissionResponse {
    var self_mission: List<HeatPlanMission> = ArrayList()
}
