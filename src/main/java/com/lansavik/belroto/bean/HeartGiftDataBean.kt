package com.lansavik.belroto.bean

import java.io.Serializable

class HeartGiftDataBean : Serializable {
    var id: Int = 0
    var addCoin: Int = 0
    var addHeart: Int = 0
    var avatar: String? = ""
    var nickName: String? = ""
    var background: String? = ""
    var giftIcon: String? = ""
    var giftImage: String? = ""
    var giftName: String? = ""
    var message: String? = ""
    var time: Long = 0
    var heatPercent: Int = 0
    var matchHeat: Int = 0
}
