package com.lansavik.belroto.qa.ui

import com.lansavik.belroto.util.ToastUtil

/**
 * 网络请求失败信息处理
 */
val RequestErrorHandler: (Exception) -> Unit = {
    ToastUtil.showToast("请求失败，请稍后重试")
}
