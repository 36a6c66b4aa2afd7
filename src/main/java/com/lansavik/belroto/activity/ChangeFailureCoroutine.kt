/*
 * Shows a fixed toast after the date change request fails.
 */
package com.lansavik.belroto.activity

import com.lansavik.belroto.util.ToastUtil

/** * 修改失败提示协程 */
class ChangeFailureCoroutine {
    fun run() {
        ToastUtil.showToast("修改失败")
    }
}
