package com.lansavik.belroto.activity

import com.lansavik.belroto.util.ToastUtil

/**
 * 网络请求失败提示
 * @param it Exception 错误
 */
val NetworkErrorLogger: (Exception) -> Unit = {
    ToastUtil.showToast("网络请求失败，请稍后重试")
}
