package com.lansavik.belroto.bean

/**
 * Every field is a nullable val, so readers must handle null as well as the defaults.
 */
class NewYearPlanStatusBean {
    val pairId: String? = ""//配对ID
    val avatarSelf: String? = ""//己方头像 URL
    val avatarOther: String? = ""//对方头像 URL
    val activitySelfUnlock: Boolean? = false//己方解锁状态
    val activityOtherUnlock: Boolean? = false //对方解锁状态
    val activitySelfShare: Boolean? = false //己方分享状态
    val activityOtherShare: Boolean? = false //对方分享状态
    val activityPackageIsOwned: Boolean? = false //活动套餐是否归属
}
