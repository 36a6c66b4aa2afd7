package com.lansavik.belroto.bean

import com.alibaba.fastjson.JSONObject

class HomePopBean {
    /*
    荣誉类型
    1:新春
    2:圣诞节
    3:七夕节
    4:520
    */
    var type_id: Int = 0
    /**
     * These val fields cannot be reassigned in code, so they keep their 0 or null defaults unless
     * a deserializer writes the fields directly.
     */
    val id: Int = 0
    val priority: Int = 0
    /*1,banner弹窗 2，活动弹窗*/
    var pop_type: Int = 0
    /*true代表 广告 false代表非广告*/
    val ad_type: Int = 0
    var image: String? = null
    val title: String? = null
    var button_text: String? = null
    /*
    target_type:目标类型
    1:外链接
    2:内部媒体类型（电影，电视剧，综艺，动漫，漫画）
    3:排行
    4:主楼页面
    5.橱窗页面
    6.会员页面
    7.招新页面
    8.电影/电视剧/综艺/动漫 行走类型
    9.漫画类型
    10.接力
    11二次商业化页面
    12 苹果二次商业化
    13 金币商城
    14 照片墙
     */
    val target_type: Int = 0
    /*
    如果type=1,则是url地址，如果type=2,则是该类型下的id对应的媒体id
     */
    val target: String? = null
    /*
    额外参数
     */
    val extra: JSONObject? = null
    val adx: AdxReportBean? = null
}
