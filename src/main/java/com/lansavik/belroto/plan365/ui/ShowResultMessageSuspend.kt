/*
 * Picks which of two server results supplies the toast text; e.g. status 200 with null data still
 * shows the receiver's own msg.
 */
package com.lansavik.belroto.plan365.ui

import com.lansavik.belroto.bean.BaseBean
import com.lansavik.belroto.util.ToastUtil

// 扩展函数：请求成功且有数据时展示另一结果的信息，否则展示本结果的信息
fun BaseBean<*>.showResultMessageSuspend(anotherResult: BaseBean<*>) {
    if (status == 200 && data != null) {
        ToastUtil.showToast(anotherResult.msg)
    } else {
        ToastUtil.showToast(msg)
    }
}
