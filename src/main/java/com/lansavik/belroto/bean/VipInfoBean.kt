/*
 * Holds VIP level, growth, expiry, pricing, avatar and achievement values as one bean of defaulted
 * fields, many paired with an "other" counterpart; the val fields cannot be reassigned through
 * ordinary Kotlin code, while the var fields can.
 */
package com.lansavik.belroto.bean

class VipInfoBean {
    val next_level_growth= 0
    val growth_value= 0
    val next_level_day= 0
    val level= 0
    val vip_status= 0
    val vip_expire_day= 0
    val expire_time= 0L
    val vip_near_expire_day= 0
    var single_item_id= 0
    val member_expire_time= 0L
    val member_discount= 0
    var other_member_goods:MutableList<VipGoodsBean>?= null
    val avatar_self:String? = null
    val avatar_other:String? = null
    var is_achievement_show= false
    var achievement_num= 0
    var single_origin_money= 0
    var single_product_money= 0
    var vip_status_other = 0
    var avatarFrameSelf = ""
    var avatarFrameOther = ""

    /**
     * vip_type, achievement_level and vip_type_other default to -1, not 0, so an unset value stays
     * distinct from a real 0.
     */
    val vip_type= -1
    var achievement_icon:String? = ""
    var achievement_red = false
    var achievement_level = -1
    var vip_type_other = -1
    var achievement_name:String? = ""
    var expire_time_other = 0L
}
