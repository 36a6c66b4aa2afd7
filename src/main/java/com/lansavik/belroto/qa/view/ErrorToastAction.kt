/*
 * Shows one fixed failure toast when a request throws an exception.
 */
package com.lansavik.belroto.qa.view

import com.lansavik.belroto.util.ToastUtil

internal object ErrorToastAction {
    fun showError(it: Exception) {
        ToastUtil.showToast("获取失败，请稍后重试")
    }
}
