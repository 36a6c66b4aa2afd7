package com.lansavik.belroto.activity

import com.lansavik.belroto.util.ToastUtil

/**
 * 提示消息
 * @param it String 提示消息
 */
val ToastMessageLogger: (String) -> Unit = {
    ToastUtil.showToast(it)
}
