package com.lansavik.belroto.qa.ui

import com.lansavik.belroto.util.ToastUtil

/**
 * 网络请求失败信息处理
 */
val RequestErrorHandler: (Exception) -> Unit = {
    ToastUtil.show("请求失败，请稍后重试")
}
