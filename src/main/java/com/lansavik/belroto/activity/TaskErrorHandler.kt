package com.lansavik.belroto.activity

import com.lansavik.belroto.util.ToastUtil

object TaskErrorHandler {

    fun showError(e: Exception) {
        // Uses the exception's string form when the exception has no message.
        ToastUtil.showToast(e.message ?: e.toString())
    }
}
