/*
 * Shows the message carried by a BaseBean as a toast.
 */
package com.lansavik.belroto.plan365.ui

import com.lansavik.belroto.bean.BaseBean
import com.lansavik.belroto.util.ToastUtil

// 扩展函数，展示服务器返回的信息
fun BaseBean<*>.showMessageSuspend() {
    ToastUtil.showToast(msg)
}
