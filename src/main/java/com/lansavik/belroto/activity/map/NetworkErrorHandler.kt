/*
 * Exception handler that prints the stack trace, then shows a fixed network-failure toast.
 */
package com.lansavik.belroto.activity.map

import com.lansavik.belroto.util.ToastUtil

internal val NetworkErrorHandler = { e: Exception ->
    e.printStackTrace()
    ToastUtil.showToast("网络请求失败，请重试")
}
