/*
 * Shows the given message text as a toast, unchanged.
 */
package com.lansavik.belroto.qa.view

import com.lansavik.belroto.util.ToastUtil

internal object ShowToastAction {
    fun showMessage(it: String) {
        ToastUtil.showToast(it)
    }
}
