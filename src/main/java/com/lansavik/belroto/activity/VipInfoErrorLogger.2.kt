package com.lansavik.belroto.activity

import app.log.Logger

/**
 * 记录会员信息获取失败错误的日志
 * @param it Exception 错误
 */
val VipInfoErrorLogger: (Exception) -> Unit = {
    Logger.e("个人中心获取会员信息失败 getVipInfo=====${it.message}")
}
