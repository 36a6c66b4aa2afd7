/*
 * Lists report categories, each paired with a Chinese label.
 */
package com.lansavik.belroto.util

/**
 * reportText holds each constant's label text.
 */
enum class ReportType(val reportText: String) {
    CUSTMOIZE_TRAIL("定制开屏"),
    CHECK_DISTANCE("轨迹"),
    LOG_IN_HISTORY("查看登录"),
    CHAT_HISTORY("聊天备份数据"),
    SHOP_VIP_POP("家具商城会员商品"),
    DRESS_VIP_POP("装扮商城会员商品"),
    DIARY_VIP_POP("心情日记"),
    CHAT_RETROACTIVE_POP("聊天补卡"),
    CHALLENGES_LEAD_POP("默契挑战"),
    ALBUM_SPACE("相册空间"),
    ALBUM_COUNT("相册个数限制")
}
