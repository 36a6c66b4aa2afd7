package com.lansavik.belroto.bean

class MedalMqttBean {
    var name: String = ""
    var avatar: String = ""
    var level: Int = 0
    var detail_link: String = ""
    var rewards: List<MedalReward> = ArrayList()
}
