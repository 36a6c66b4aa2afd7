package com.lansavik.belroto.activity

import app.log.Logger
import com.lansavik.belroto.util.ToastUtil

/** getVipInfo 失败消息回调：弹提示并打印日志。 */
val VipInfoMessageLogger: (String) -> Unit = {
    ToastUtil.showToast(it)
    Logger.error("个人中心获取会员信息失败 getVipInfo=====$it")
}
