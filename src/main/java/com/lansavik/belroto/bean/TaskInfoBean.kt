/*
 * Carries one task's code, name, content, gold reward and remaining count, plus optional extra
 * routing data kept under an android JSON object. The two-argument constructor delegates to the
 * five-argument one with empty strings, so every instance has code, name and content set.
 */
package com.lansavik.belroto.bean

import com.alibaba.fastjson.JSONObject

/**
 * 这是任务信息数据
 */
class TaskInfoBean {
    /**
     * Used when only the reward and count are known; for example, TaskInfoBean(10, 3) has empty
     * code, name and content.
     */
    constructor(gold: Int, remainTimes: Int) : this("", "", "", gold, remainTimes)

    var code: String

    var type = 0
        private set
    var gold = 0

    /**
     * 任务名
     */
    var name: String

    /**
     * 任务内容
     */
    var content: String
    /**
     * These four are read-only and start empty; neither constructor sets them.
     */
    val startTime: String = ""
    val endTime: String = ""
    val btnTitle: String = ""
    val btnUrl: String = ""
    /**未领取次数*/
    var completedTimes = 0
        private set
    /**每日剩余次数*/
    var remainTimes = 0

    /**是否转换为加速金币或祝福点*/
    var isCheck = false
    var coin = 0
    var goldAdd = 0

    /**
     * 扩展数据
     * {
     * "android":{//对于安卓终端
     * "appId":"xxxxxx",//如果任务跳转服务需要单独指定appId的，通过该字段指定，不需要指定的不提供
     * "posId":"xxxxxx",//或者指定，广告或ocpx服务的任务代码位，不需要指定的不提供
     * "platform":"xxxxxx",//广告或 ocpx服务的任务指定具体投放平台，优量汇,UC,极光等，不需要指定的不提供
     * }
     * }
     */
    var extra: ExtraBean? = null
        private set

    class ExtraBean {
        var android: JSONObject? = null
        var adCode = ""
        var appId = ""
        var posId = ""
        var platform = ""
    }

    constructor(code: String, name: String, content: String, gold: Int, remainTimes: Int) {
        this.code = code
        this.name = name
        this.content = content
        this.gold = gold
        this.remainTimes = remainTimes
    }

    /**
     * Here extra prints through ExtraBean's inherited default toString, since that class does not
     * override it.
     */
    override fun toString(): String {
        return "TaskInfoBean(code='$code', type=$type, gold=$gold, name='$name', content='$content', startTime='$startTime', endTime='$endTime', btnTitle='$btnTitle', btnUrl='$btnUrl', completedTimes=$completedTimes, remainTimes=$remainTimes, isCheck=$isCheck, coin=$coin, goldAdd=$goldAdd, extra=$extra)"
    }


}
