package com.lansavik.belroto.activity

import com.lansavik.belroto.util.ToastUtil
import app.log.Logger

/**
 * 记录会员信息获取失败提示与日志
 * @param it String 提示消息
 */
val VipInfoFailureLogger: (String) -> Unit = {
    ToastUtil.showToast(it)
    Logger.error("个人中心获取会员信息失败 getVipInfo=====${it}")
}
