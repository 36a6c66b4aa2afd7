package com.lansavik.belroto.bean

class MedalReward {
    var name: String = ""
    var icon: String = ""
    var value: Int = 0
}
