package com.lansavik.belroto.bean

class MissionRewardBean : MissionCompleteResponseBean() {
    var gold_change: Int = 0
    var heat_percent: Int = 0
}
