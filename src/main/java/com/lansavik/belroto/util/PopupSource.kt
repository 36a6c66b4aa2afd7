package com.lansavik.belroto.util

/**
 * 来源类型
 */
enum class PopupSource(var source: String, var id: Int) {

    /**
     * 红包弹窗
     */
    HOME_RED_PACKET_POP("首页红包弹窗", 0),

    /**
     * 浮窗广告
     */
    HOME_POP_AD("首页浮窗广告", 0),

    /**
     * 公告栏banner
     */
    BULLETIN_BOARD_BANNER("公告栏banner", 0),

    /**
     * 轨迹
     */
    TRACK_LEAD_POP("轨迹", 4),

    /**
     * 家具商城浮窗广告
     */
    SHOP_AD_POP("家具商城浮窗广告", 0),

    /**
     * 家具商城会员商品
     */
    SHOP_VIP_POP("家具商城会员商品", 0),

    /**
     * 装扮商城浮窗广告
     */
    DRESS_SHOP_AD_POP("装扮商城浮窗广告", 0),

    /**
     * 装扮商城会员商品
     */
    DRESS_SHOP_VIP_POP("装扮商城会员商品", 0),

    /**
     * 个人中心
     */
    PERSON_CENTER("个人中心", 0),

    /**
     * 查看登录
     */
    LOG_IN_CHECK_POP("查看登录", 3),

    /**
     * 匹配页数据回复
     */
    RECOVER_DATA_POP("匹配页数据回复弹窗", 5),

    /**
     * 过期弹窗
     */
    VIP_OVERDUE_POP("过期弹窗", 0),

    /**
     * 聊天备份数据
     */
    CHAT_BACKUP_RESTORE("聊天备份数据", 8),

    /**
     * 任务页签到翻倍
     */
    VIP_SIGN_DOUBLE("任务页签到翻倍", 0),

    /**
     * 定制开屏
     */
    CUSTOMIZE_TRAIL_POP("定制开屏", 0),

    /**
     * 心情日记
     */
    DIARY_LEAD_POP("心情日记", 7),

    /**
     * 默契挑战
     */
    CHALLENGES_LEAD_POP("默契挑战", 0),

    /**
     * 聊天补卡
     */
    CHAT_RETROACTIVE_POP("聊天补卡", 0),

    /**
     * 定制开屏
     */
    OPEN_VIP_ADD("定制开屏", 0),

    /**
     * 挽留弹窗
     */
    DETAINMENT_RED_PACKET("挽留弹窗", 0),

    /**
     * 相册空间
     */
    ALBUM_SPACE("相册空间", 10),

    /**
     * 相册个数限制
     */
    ALBUM_COUNT("相册个数限制", 10),

    /**
     * 头像挂件页面
     */
    HEAD_FRAME("头像挂件", 0),

    /**
     * 其他来源
     */
    EMPTY_SOURCE("其他", 0),

    /**
     * 自定义背景
     */
    CHANGE_BG("自定义背景", 11),

    /**
     * 恢复数据
     */
    RECOVER_DATA("恢复数据", 5),

    /**
     * 桌面传图
     */
    DESKTOP("桌面传图", 0),

    /**
     * 到达提醒
     */
    MAP_LEAVE_PUSH("到达提醒", 6),

    /**
     * vip三天体验
     */
    VIP_TRY_OUT_3("试用3天", 0),

    /**
     * vip七天体验
     */
    VIP_TRY_OUT_7("试用7天", 0),

    /**
     * vip付费试用
     */
    VIP_TRY_OUT_PAY("付费试用", 0),

    /**
     * vip体验会员临期
     */
    VIP_TRY_EXPIRE("试用会员临期", 0),

    /**
     * vip体验会员到期
     */
    VIP_TRY_GONE("试用会员到期", 0),

    /**
     * 撸猫
     */
    PLAY_PET("撸猫", 0),

    /**
     * 装扮方案
     */
    SHOP_PLAN("装扮方案", 0),

    /**
     * 手机状态
     */
    PHONE_STATE("手机状态", 0),

    /**
     * 金币充值
     */
    GOLD_CHARGE("金币充值", 0),

    /**
     * 健康用机
     */
    HEALTH_PHONE("健康用机", 36),

    /**
     * 健康用机当日限制
     */
    HEALTH_PHONE_LIMIT("健康用机当日限制", 36),

    /**
     * 睡眠监督
     */
    SLEEP_SUPERVISE("睡眠监督", 35),

    /**
     * 睡眠监督具体时间
     */
    SLEEP_SUPERVISE_DETAIL("睡眠监督具体时间", 35),

    /**
     * 相册上传视频
     */
    ALBUM_UPLOAD_VIDEO("相册上传视频", 10),

    /**
     * 匹配页浮窗
     */
    MATCH_AD_POP("匹配页浮窗", 0),

    /**
     * 临期弹窗
     */
    VIP_NEAR_EXPIRE_POP("临期弹窗", 0),
}
