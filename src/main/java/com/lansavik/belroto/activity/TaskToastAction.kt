/*
 * Shows the given message as a toast through ToastUtil.
 */
package com.lansavik.belroto.activity

import com.lansavik.belroto.util.ToastUtil

object TaskToastAction {

    fun showToast(message: String) {
        ToastUtil.showToast(message)
    }
}
