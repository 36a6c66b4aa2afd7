package com.lansavik.belroto.activity

import app.log.Logger

/** getVipInfo 错误回调：打印错误日志。 */
val VipInfoErrorLogger: (Exception) -> Unit = {
    Logger.error("个人中心获取会员信息失败 getVipInfo=====" + it.message)
}
